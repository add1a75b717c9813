/*
 * Dagger 1 binding that both provides and member-injects OthersScreen.Presenter. attach resolves
 * the four constructor dependencies and the mortar.ViewPresenter members binding through the
 * Linker. getDependencies reports the four as get-bindings and the supertype as a members binding.
 * get builds a Presenter from the four resolved values and then applies ViewPresenter's member
 * injection. attach must run first, since every other method reads the fields it fills.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import com.pellenex.android.ofwwatch.data.AppSession;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class OthersScreen$Presenter$$InjectAdapter extends Binding<com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter> implements Provider<com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter>, MembersInjector<com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter> {
    private Binding<flow.Flow> flow;
    private Binding<android.app.Application> application;
    private Binding<AppSession> appSession;
    private Binding<com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper> carePlanHelper;
    private Binding<ViewPresenter> supertype;

    public OthersScreen$Presenter$$InjectAdapter() {
        // The true flag makes the binding a singleton, matching @Singleton on Presenter, so the
        // graph reuses one instance.
        super("com.pellenex.android.ofwwatch.ui.resources.OthersScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources.OthersScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key carries the @Named qualifier, so only the Flow bound under ResourcesScreenFlow
        // satisfies it.
        flow = (Binding<flow.Flow>)linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter.class, getClass().getClassLoader());
        application = (Binding<android.app.Application>)linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter.class, getClass().getClassLoader());
        appSession = (Binding<AppSession>)linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter.class, getClass().getClassLoader());
        carePlanHelper = (Binding<com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper>)linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter.class, getClass().getClassLoader());
        // The last two flags accept a ViewPresenter members binding that has no injections of its
        // own and treat it as a library binding.
        supertype = (Binding<ViewPresenter>)linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(flow);
        getBindings.add(application);
        getBindings.add(appSession);
        getBindings.add(carePlanHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter get() {
        // Arguments follow the constructor's order: flow, application, session, care plan helper.
        com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter result = new com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter(flow.get(), application.get(), appSession.get(), carePlanHelper.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Presenter object) {
        // Presenter itself is injected only through its constructor, so only the supertype's
        // members remain to inject.
        supertype.injectMembers(object);
    }
}
