/*
 * Builds and injects FitbitApiScreen.Presenter for Dagger's runtime. attach has to run first,
 * because the binding fields start out null. It resolves one binding per constructor argument plus
 * the members binding of ViewPresenter. get then reads those bindings in constructor order,
 * constructs the presenter and injects its inherited members. getDependencies reports the same
 * bindings so the linker can check the graph.
 */
package com.pellenex.android.ofwwatch.ui.devices.fitbit;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.helpers.FitbitHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class FitbitApiScreen$Presenter$$InjectAdapter extends Binding<FitbitApiScreen.Presenter> implements Provider<FitbitApiScreen.Presenter>, MembersInjector<FitbitApiScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<String> accessToken;
  private Binding<FitbitHelper> fitbitHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public FitbitApiScreen$Presenter$$InjectAdapter() {
    // The true flag makes this a singleton binding, matching @Singleton on the presenter, so one
    // presenter instance serves the graph.
    super("com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitApiScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitApiScreen$Presenter", true, FitbitApiScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", FitbitApiScreen.Presenter.class, getClass().getClassLoader());
    // Requests the unqualified String key, which FitbitApiScreen.Module fills with the access
    // token.
    accessToken = (Binding<String>) linker.requestBinding("java.lang.String", FitbitApiScreen.Presenter.class, getClass().getClassLoader());
    fitbitHelper = (Binding<FitbitHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.FitbitHelper", FitbitApiScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", FitbitApiScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", FitbitApiScreen.Presenter.class, getClass().getClassLoader());
    // The last two arguments let ViewPresenter link even with no injectable members, without
    // counting as an unused-binding error.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", FitbitApiScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(accessToken);
    getBindings.add(fitbitHelper);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FitbitApiScreen.Presenter get() {
    // Argument order must follow the Presenter constructor exactly: flow, access token,
    // FitbitHelper, TrackingHelper, Application.
    FitbitApiScreen.Presenter result = new FitbitApiScreen.Presenter(flow.get(), accessToken.get(), fitbitHelper.get(), trackingHelper.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FitbitApiScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
