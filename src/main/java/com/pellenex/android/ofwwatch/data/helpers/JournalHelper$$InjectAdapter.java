/*
 * Dagger binding for JournalHelper. attach looks up bindings for the four constructor dependencies
 * by their type names, and getDependencies reports them to the injector. get builds a
 * JournalHelper from their current values. The linker must call attach before get, because get
 * reads the fields that attach fills.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.JournalService;
import com.pellenex.android.ofwwatch.data.api.services.UserService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class that connects JournalHelper in the Injector.
 */
public final class JournalHelper$$InjectAdapter extends Binding<JournalHelper> implements Provider<JournalHelper> {
    /**
     * These fields are filled by attach. Until then each is null, and get would throw a
     * NullPointerException on it.
     */
    private Binding<UserService> userService;
    private Binding<JournalService> journalService;
    private Binding<AppSession> appSession;
    private Binding<Application> application;

    public JournalHelper$$InjectAdapter() {
        // Passes the provided key, the members key, a singleton flag of true and the class. The
        // true flag marks the binding as a singleton, so the injector reuses one instance.
        super(
                "com.pellenex.android.ofwwatch.data.helpers.JournalHelper", // binding name
                "members/com.pellenex.android.ofwwatch.data.helpers.JournalHelper", // binding key
                true, // singleton
                JournalHelper.class // class reference
              );
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // Each request names the dependency by its fully qualified type, which serves as its key.
        // JournalHelper.class is passed as the requesting type, and this adapter's class loader is
        // used to find the dependency's binding.
        userService = (Binding<UserService>) linker.requestBinding(
                "com.pellenex.android.ofwwatch.data.api.services.UserService", JournalHelper.class, getClass().getClassLoader());
        journalService = (Binding<JournalService>) linker.requestBinding(
                "com.pellenex.android.ofwwatch.data.api.services.JournalService", JournalHelper.class, getClass().getClassLoader());
        appSession = (Binding<AppSession>) linker.requestBinding(
                "com.pellenex.android.ofwwatch.data.AppSession", JournalHelper.class, getClass().getClassLoader());
        application = (Binding<Application>) linker.requestBinding(
                "android.app.Application", JournalHelper.class, getClass().getClassLoader());
    }

    /**
     * Only the four constructor dependencies are listed as get bindings; nothing is added to
     * injectMembersBindings.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(userService);
        getBindings.add(journalService);
        getBindings.add(appSession);
        getBindings.add(application);
    }

    @Override public JournalHelper get() {
        // The argument order must match JournalHelper's constructor: user service, journal
        // service, session, application.
        JournalHelper result = new JournalHelper(userService.get(), journalService.get(), appSession.get(), application.get());
        return result;
    }
}
