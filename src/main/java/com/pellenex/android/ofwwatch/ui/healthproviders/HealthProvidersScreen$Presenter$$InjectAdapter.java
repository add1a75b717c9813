/*
 * Builds and injects HealthProvidersScreen.Presenter. attach asks the Linker for one binding per
 * constructor argument plus the ViewPresenter members binding. getDependencies reports these so
 * the graph can check them. get then constructs the presenter from the resolved values and injects
 * its inherited members. attach must run before get or injectMembers, because the binding fields
 * are null until then.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class HealthProvidersScreen$Presenter$$InjectAdapter extends Binding<HealthProvidersScreen.Presenter> implements Provider<HealthProvidersScreen.Presenter>, MembersInjector<HealthProvidersScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public HealthProvidersScreen$Presenter$$InjectAdapter() {
    // The true flag marks the binding as singleton, matching the @Singleton on Presenter, so the
    // graph keeps one presenter.
    super("com.pellenex.android.ofwwatch.ui.healthproviders.HealthProvidersScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.healthproviders.HealthProvidersScreen$Presenter", true, HealthProvidersScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", HealthProvidersScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", HealthProvidersScreen.Presenter.class, getClass().getClassLoader());
    // This Named key is the one the module adapter contributes, so the presenter receives the
    // screen's own action bar config.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=providersActionBar)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", HealthProvidersScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", HealthProvidersScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", HealthProvidersScreen.Presenter.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so it only supplies field injection for
    // ViewPresenter and never constructs anything.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", HealthProvidersScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    // supertype goes into the members set rather than the get set because it is used only to
    // inject fields.
    injectMembersBindings.add(supertype);
  }

  @Override
  public HealthProvidersScreen.Presenter get() {
    // Arguments follow the constructor's order: flow, action bar, config, tracking helper,
    // application.
    HealthProvidersScreen.Presenter result = new HealthProvidersScreen.Presenter(flow.get(), actionBar.get(), actionBarConfig.get(), trackingHelper.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HealthProvidersScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
