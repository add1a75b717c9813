/*
 * Builds and injects FitbitAuthScreen.Presenter for Dagger's runtime. attach resolves one binding
 * per constructor argument, requesting the journal and action-bar config under their @Named keys,
 * and adds the members binding of ViewPresenter. get reads the bindings in constructor order,
 * constructs the presenter and then injects its inherited members. getDependencies lists the same
 * bindings so the linker can validate them. attach has to run before get or getDependencies,
 * because the fields start out null.
 */
package com.pellenex.android.ofwwatch.ui.devices.fitbit;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.FitbitHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class FitbitAuthScreen$Presenter$$InjectAdapter extends Binding<FitbitAuthScreen.Presenter> implements Provider<FitbitAuthScreen.Presenter>, MembersInjector<FitbitAuthScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<FitbitHelper> fitbitHelper;
  private Binding<Journal> journal;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public FitbitAuthScreen$Presenter$$InjectAdapter() {
    // The true flag registers a singleton binding, matching @Singleton on the presenter, so one
    // presenter serves the graph.
    super("com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitAuthScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitAuthScreen$Presenter", true, FitbitAuthScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", FitbitAuthScreen.Presenter.class, getClass().getClassLoader());
    // This qualified key must match the string FitbitAuthScreen.Module contributes exactly. The
    // unqualified ActionBarPresenter request below is a separate key that this screen's module
    // does not provide.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=fitbitActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", FitbitAuthScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", FitbitAuthScreen.Presenter.class, getClass().getClassLoader());
    fitbitHelper = (Binding<FitbitHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.FitbitHelper", FitbitAuthScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("@javax.inject.Named(value=journal)/com.pellenex.android.ofwwatch.data.model.Journal", FitbitAuthScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", FitbitAuthScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", FitbitAuthScreen.Presenter.class, getClass().getClassLoader());
    // The last two arguments let ViewPresenter link even when it has no injectable members,
    // without counting as an unused-binding error.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", FitbitAuthScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBar);
    getBindings.add(fitbitHelper);
    getBindings.add(journal);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    // The supertype goes in the members set because it only fills fields of an existing presenter
    // and never constructs one.
    injectMembersBindings.add(supertype);
  }

  @Override
  public FitbitAuthScreen.Presenter get() {
    // Argument order must follow the Presenter constructor exactly: flow, config, action bar,
    // helper, journal, tracking helper, application.
    FitbitAuthScreen.Presenter result = new FitbitAuthScreen.Presenter(flow.get(), actionBarConfig.get(), actionBar.get(), fitbitHelper.get(), journal.get(), trackingHelper.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FitbitAuthScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
