/*
 * Dagger binding that builds MedicalHistoryHelper. attach resolves the JournalService and
 * Application bindings, getDependencies reports both to the injector, and get passes their values
 * to the constructor. attach must run first, or get dereferences null fields.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.api.services.JournalService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class that connects MedicalHistoryHelper in the Injector.
 */
public final class MedicalHistoryHelper$$InjectAdapter extends Binding<MedicalHistoryHelper> implements Provider<MedicalHistoryHelper> {
    private Binding<JournalService> journalService;
    private Binding<Application> application;

    public MedicalHistoryHelper$$InjectAdapter() {
        // The true flag matches the @Singleton annotation on MedicalHistoryHelper, so the injector
        // shares one instance.
        super(
                "com.pellenex.android.ofwwatch.data.helpers.MedicalHistoryHelper", // binding name
                "members/com.pellenex.android.ofwwatch.data.helpers.MedicalHistoryHelper", // binding key
                true, // singleton
                MedicalHistoryHelper.class // class reference
              );
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // The keys are the fully qualified type names of the constructor parameters, requested on
        // behalf of MedicalHistoryHelper.
        journalService = (Binding<JournalService>) linker.requestBinding(
                "com.pellenex.android.ofwwatch.data.api.services.JournalService", MedicalHistoryHelper.class,
                getClass().getClassLoader());
        application = (Binding<Application>) linker.requestBinding("android.app.Application", MedicalHistoryHelper.class,
                                                                   getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(journalService);
        getBindings.add(application);
    }

    @Override public MedicalHistoryHelper get() {
        // The journal service goes first and the application second, matching the parameter order
        // of the @Inject constructor.
        MedicalHistoryHelper result = new MedicalHistoryHelper(journalService.get(), application.get());
        return result;
    }
}
