/*
 * Dagger 1 binding for the singleton ReportsHelper: attach asks the Linker for the Application and
 * AppSession bindings, and get builds ReportsHelper from both. Both are constructor arguments, so
 * getDependencies puts them only in the get set and no fields are injected afterwards.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.AppSession;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ReportsHelper$$InjectAdapter extends Binding<ReportsHelper> implements Provider<ReportsHelper> {
    private Binding<Application> application;
    private Binding<AppSession> appSession;

    public ReportsHelper$$InjectAdapter() {
        super("com.pellenex.android.ofwwatch.data.helpers.ReportsHelper", "members/com.pellenex.android.ofwwatch.data.helpers.ReportsHelper", true, ReportsHelper.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        application = (Binding<Application>) linker
                .requestBinding("android.app.Application", ReportsHelper.class, getClass().getClassLoader());
        appSession = (Binding<AppSession>) linker
                .requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ReportsHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(application);
        getBindings.add(appSession);
    }

    @Override
    public ReportsHelper get() {
        // Each call to get constructs a new instance; sharing one relies on the singleton flag
        // passed to the super constructor.
        ReportsHelper result = new ReportsHelper(application.get(), appSession.get());
        return result;
    }
}
