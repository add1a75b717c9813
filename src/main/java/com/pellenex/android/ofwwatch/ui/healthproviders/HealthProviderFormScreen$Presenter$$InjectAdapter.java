/*
 * Builds HealthProviderFormScreen.Presenter for the injector in three steps. attach asks the
 * linker for one binding per constructor argument and a members binding for ViewPresenter;
 * getDependencies reports them so the graph can link and check them; get resolves each one, calls
 * the constructor and then injects supertype members. attach must run before get or injectMembers,
 * since the binding fields stay null until then. The two named keys must equal those
 * HealthProviderFormScreen$Module$$ModuleAdapter contributes.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.HealthProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<HealthProviderFormScreen.Presenter>} that links the presenter's
 * constructor dependencies and injects the members of its supertype.
 */
public final class HealthProviderFormScreen$Presenter$$InjectAdapter extends Binding<HealthProviderFormScreen.Presenter> implements Provider<HealthProviderFormScreen.Presenter>, MembersInjector<HealthProviderFormScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<HealthProvider> healthProvider;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public HealthProviderFormScreen$Presenter$$InjectAdapter() {
    // Gives the provide key, the members key, the singleton flag set to true to match @Singleton
    // on the presenter, and the presenter class as the type that needs these bindings.
    super("com.pellenex.android.ofwwatch.ui.healthproviders.HealthProviderFormScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.healthproviders.HealthProviderFormScreen$Presenter", true, HealthProviderFormScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names the presenter class as the one needing the binding and loads through this
    // adapter's class loader.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", HealthProviderFormScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", HealthProviderFormScreen.Presenter.class, getClass().getClassLoader());
    // The named config key ties this argument to the screen's own action bar config rather than to
    // any other Config binding.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=healthProviderFormActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", HealthProviderFormScreen.Presenter.class, getClass().getClassLoader());
    healthProvider = (Binding<HealthProvider>) linker.requestBinding("@javax.inject.Named(value=healthProviderForm)/com.pellenex.android.ofwwatch.data.model.HealthProvider", HealthProviderFormScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", HealthProviderFormScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", HealthProviderFormScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", HealthProviderFormScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", HealthProviderFormScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", HealthProviderFormScreen.Presenter.class, getClass().getClassLoader());
    // The supertype binding only injects members; it may have no injectable members and is treated
    // as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", HealthProviderFormScreen.Presenter.class, getClass().getClassLoader(), /* mustHaveInjections = */ false, /* library = */ true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings, while the supertype goes into
    // injectMembersBindings because it is used only to inject members.
    getBindings.add(flow);
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(healthProvider);
    getBindings.add(activityResultRegistrar);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(appSession);
    getBindings.add(application);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HealthProviderFormScreen.Presenter get() {
    // Arguments must be in the order of the Presenter constructor's parameters; the named config
    // and record resolve to the screen's instances through the module bindings.
    HealthProviderFormScreen.Presenter result = new HealthProviderFormScreen.Presenter(flow.get(), actionBar.get(), actionBarConfig.get(), healthProvider.get(), activityResultRegistrar.get(), windowOwnerPresenter.get(), appSession.get(), application.get(), trackingHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HealthProviderFormScreen.Presenter object) {
    // Only members declared on ViewPresenter are injected here, because the presenter takes all
    // its own dependencies through its constructor.
    supertype.injectMembers(object);
  }

}
