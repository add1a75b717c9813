/*
 * Lets Dagger 1 build SplashScreen.Presenter. attach resolves bindings for Flow,
 * ActionBarPresenter, the unqualified String and the ViewPresenter members, and getDependencies
 * reports them. get calls the presenter's constructor with the first three, then injects the
 * supertype's members. attach must run before get or injectMembers, since the binding fields stay
 * null until then.
 */
package com.pellenex.android.ofwwatch.ui.splash;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class SplashScreen$Presenter$$InjectAdapter
        extends Binding<SplashScreen.Presenter>
        implements Provider<SplashScreen.Presenter>, MembersInjector<SplashScreen.Presenter> {
    private Binding<Flow> flow;
    private Binding<ActionBarPresenter> actionBarPresenter;
    private Binding<String> brandingId;
    private Binding<ViewPresenter> supertype;

    public SplashScreen$Presenter$$InjectAdapter() {
        // The true flag makes this a singleton binding, matching @Singleton on the presenter.
        super(
                "com.pellenex.android.ofwwatch.ui.splash.SplashScreen$Presenter",
                "members/com.pellenex.android.ofwwatch.ui.splash.SplashScreen$Presenter",
                true,
                SplashScreen.Presenter.class
        );
    }

    @Override
    public void attach(Linker linker) {
        flow = (Binding<Flow>) linker.requestBinding(
                "flow.Flow",
                SplashScreen.Presenter.class,
                getClass().getClassLoader()
        );
        actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding(
                "com.pellenex.android.ofwwatch.core.android.ActionBarPresenter",
                SplashScreen.Presenter.class, getClass().getClassLoader()
        );
        // Resolved by the plain String key, which SplashScreen.Module fills with its branding id.
        brandingId = (Binding<String>) linker.requestBinding(
                "java.lang.String",
                SplashScreen.Presenter.class,
                getClass().getClassLoader()
        );
        // Requested with mustHaveInjections false and as a library binding, so ViewPresenter need
        // not declare injectable members.
        supertype = (Binding<ViewPresenter>) linker.requestBinding(
                "members/mortar.ViewPresenter",
                SplashScreen.Presenter.class,
                getClass().getClassLoader(),
                false,
                true
        );
    }

    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings
    ) {
        // Constructor arguments go in the first set and supertype member injection in the second.
        getBindings.add(flow);
        getBindings.add(actionBarPresenter);
        getBindings.add(brandingId);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SplashScreen.Presenter get() {
        SplashScreen.Presenter result = new SplashScreen.Presenter(
                flow.get(),
                actionBarPresenter.get(),
                brandingId.get()
        );
        // Constructor injection comes first, then ViewPresenter's members are injected on the new
        // instance.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SplashScreen.Presenter object) {
        supertype.injectMembers(object);
    }
}
