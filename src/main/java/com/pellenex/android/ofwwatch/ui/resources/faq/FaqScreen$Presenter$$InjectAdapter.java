/*
 * Lets Dagger build and inject FaqScreen.Presenter at runtime. attach must run first: it asks the
 * Linker for one binding per constructor argument, plus a members binding for the ViewPresenter
 * superclass. getDependencies reports those bindings so the graph can link and check them. get
 * then reads each argument from its binding in constructor order, constructs the presenter, and
 * runs superclass member injection on it. The true flag passed to the constructor marks the
 * binding as singleton, which matches the @Singleton annotation on Presenter.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class FaqScreen$Presenter$$InjectAdapter extends Binding<FaqScreen.Presenter> implements Provider<FaqScreen.Presenter>, MembersInjector<FaqScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ViewPresenter> supertype;

  public FaqScreen$Presenter$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.resources.faq.FaqScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources.faq.FaqScreen$Presenter", true, FaqScreen.Presenter.class);
  }

  @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
    // The key carries the @Named qualifier, so only a Flow bound under the ResourcesScreenFlow
    // name can satisfy it; an unqualified Flow binding would not match.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", FaqScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", FaqScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", FaqScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", FaqScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", FaqScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", FaqScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", FaqScreen.Presenter.class, getClass().getClassLoader());
    // The two trailing flags request the superclass members binding with mustHaveInjections false
    // and library true. ViewPresenter therefore needs no injectable members of its own for linking
    // to succeed.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", FaqScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go into getBindings and the superclass goes into injectMembersBindings,
   * because the two sets are resolved for different purposes.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    getBindings.add(carePlanHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public FaqScreen.Presenter get() {
    // The argument order must match the Presenter constructor exactly: flow, session, action bar
    // presenter, config, tracking, application, care plan helper.
    FaqScreen.Presenter result = new FaqScreen.Presenter(flow.get(), appSession.get(), actionBarPresenter.get(), actionBarConfig.get(), trackingHelper.get(), application.get(), carePlanHelper.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FaqScreen.Presenter object) {
    // Only superclass members are injected, because Presenter receives all of its own dependencies
    // through the constructor.
    supertype.injectMembers(object);
  }
}
