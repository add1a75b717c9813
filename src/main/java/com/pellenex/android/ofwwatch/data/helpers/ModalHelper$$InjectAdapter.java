/*
 * Dagger binding for ModalHelper, whose only dependency is the Application. attach looks it up by
 * type name, getDependencies reports it, and get constructs the helper with it. attach must run
 * before get.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class that connects ModalHelper in the Injector.
 */
public final class ModalHelper$$InjectAdapter extends Binding<ModalHelper> implements Provider<ModalHelper> {
    private Binding<Application> application;

    public ModalHelper$$InjectAdapter() {
        // The true flag matches the @Singleton annotation on ModalHelper, so the injector shares
        // one instance.
        super(
                "com.pellenex.android.ofwwatch.data.helpers.ModalHelper", // binding name
                "members/com.pellenex.android.ofwwatch.data.helpers.ModalHelper", // binding key
                true, // singleton
                ModalHelper.class // class reference
              );
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        application = (Binding<Application>) linker.requestBinding(
                "android.app.Application", ModalHelper.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(application);
    }

    @Override public ModalHelper get() {
        // Each call builds a new ModalHelper; reuse comes from the singleton flag, not from this
        // method.
        ModalHelper result = new ModalHelper(application.get());
        return result;
    }
}
