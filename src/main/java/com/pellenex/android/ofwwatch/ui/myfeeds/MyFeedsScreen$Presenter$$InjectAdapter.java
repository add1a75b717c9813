/*
 * Builds MyFeedsScreen.Presenter for Dagger's runtime graph. attach must run first. It asks the
 * Linker for one binding per constructor argument, plus a members binding for the ViewPresenter
 * superclass. getDependencies reports those bindings so the graph can be checked. get then calls
 * the seven-argument constructor with each binding's value and injects inherited members.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class MyFeedsScreen$Presenter$$InjectAdapter extends Binding<MyFeedsScreen.Presenter> implements Provider<MyFeedsScreen.Presenter>, MembersInjector<MyFeedsScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<AppSession> appSession;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<Application> application;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<TrackingHelper> trackingHelper;
  /**
   * Members binding for the ViewPresenter superclass; Presenter declares no injected fields of its
   * own, so injectMembers only delegates here.
   */
  private Binding<ViewPresenter> supertype;

  public MyFeedsScreen$Presenter$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the @Named(ActivitiesFlow) qualifier, so only a Flow bound under that name
    // satisfies it; an unqualified Flow does not match.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ActivitiesFlow)/flow.Flow", com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter.class, getClass().getClassLoader());
    // Requested as a members-only binding with the flags false and true, so the superclass need
    // not have injectable members and the binding is treated as a library one.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor bindings go into getBindings and the superclass binding into
   * injectMembersBindings, which tells the graph what get needs apart from what injectMembers
   * needs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(appSession);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(application);
    getBindings.add(carePlanHelper);
    getBindings.add(itemsHelper);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter get() {
    // Each argument is read from its binding at call time, and injectMembers runs before the
    // result is returned so inherited injections are in place.
    com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter result = new com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter(flow.get(), appSession.get(), windowOwnerPresenter.get(), application.get(), carePlanHelper.get(), itemsHelper.get(), trackingHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
