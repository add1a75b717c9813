/*
 * Dagger binding for ExternalOnboardingActivity that resolves its AppSession field and the members
 * of its BaseAppCompatActivity supertype. attach must run before get or injectMembers, because it
 * fills the two Binding fields they read.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.ui.BaseAppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ExternalOnboardingActivity$$InjectAdapter extends Binding<ExternalOnboardingActivity>
        implements Provider<ExternalOnboardingActivity>, MembersInjector<ExternalOnboardingActivity> {
    private Binding<AppSession> appSession;
    private Binding<com.pellenex.android.ofwwatch.ui.BaseAppCompatActivity> supertype;

    public ExternalOnboardingActivity$$InjectAdapter() {
        // The keys are the provide key and the "members/" key for the class; false marks the
        // binding as not a singleton.
        super("com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingActivity",
                "members/com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingActivity",
                false, ExternalOnboardingActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The supertype is requested by its "members/" key, which fetches a members injector for
        // BaseAppCompatActivity rather than a provider of it.
        appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession",
                ExternalOnboardingActivity.class, getClass().getClassLoader());
        supertype = (Binding<com.pellenex.android.ofwwatch.ui.BaseAppCompatActivity>) linker.requestBinding(
                "members/com.pellenex.android.ofwwatch.ui.BaseAppCompatActivity",
                ExternalOnboardingActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are reported only as members-injection dependencies, since the activity
        // has no constructor arguments.
        injectMembersBindings.add(appSession);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ExternalOnboardingActivity get() {
        // Each call builds a new activity and injects it; nothing is cached.
        ExternalOnboardingActivity result = new ExternalOnboardingActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ExternalOnboardingActivity object) {
        // The subclass field is set before the supertype's members are injected.
        object.appSession = appSession.get();
        supertype.injectMembers(object);
    }
}
