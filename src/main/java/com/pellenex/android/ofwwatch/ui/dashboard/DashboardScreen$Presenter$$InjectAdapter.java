/*
 * Builds the dashboard presenter for Dagger 1 through constructor injection, then injects the
 * members inherited from BetterViewPresenter. Calls must come in a fixed order. First, attach
 * resolves every dependency key to a Binding through the linker. Next, getDependencies reports
 * those bindings for graph validation. Only then may get() or injectMembers run. get() passes 22
 * values into the constructor in parameter order, and injectMembers hands field injection to the
 * BetterViewPresenter binding.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ChartsHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TimelineHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} implementation that will inject the members of the requested type.
 */
public final class DashboardScreen$Presenter$$InjectAdapter extends Binding<DashboardScreen.Presenter>
    implements Provider<DashboardScreen.Presenter>, MembersInjector<DashboardScreen.Presenter> {
  /**
   * Every Binding field stays null until attach runs, so calling get() or injectMembers on an
   * unattached adapter throws a NullPointerException.
   */
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Journal> journal;
  private Binding<AppSession> appSession;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ChartsHelper> chartsHelper;
  private Binding<PostHelper> postHelper;
  private Binding<SharedPrefHelper> sharedPrefHelper;
  private Binding<InvitationHelper> invitationHelper;
  private Binding<TimelineHelper> timelineHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<UserHelper> userHelper;
  private Binding<CheckinHelper> checkinHelper;
  private Binding<PlaceHelper> placeHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  /**
   * Two Flow bindings sit under different keys: this one carries the DashboardFlow name and the
   * next one has none. The two fields must not be swapped.
   */
  private Binding<Flow> dashboardFlow;
  private Binding<Flow> flow;
  private Binding<Application> application;
  private Binding<Gson> gson;
  private Binding<SharedPreferences> sharedPreferences;
  /**
   * Holds the members binding for the superclass. Only its injectMembers is used, never its get().
   */
  private Binding<BetterViewPresenter> supertype;

  public DashboardScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, singleton (true, so one graph shares a
    // single Presenter) and the class that requires it.
    super("com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen$Presenter", true, DashboardScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The linker returns a raw Binding, so each result is cast unchecked. The Presenter class is
    // passed as requiredBy so that a missing binding can be reported against it.
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", DashboardScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", DashboardScreen.Presenter.class, getClass().getClassLoader());
    // This string matches the key the dashboard module registers, Named qualifier included. A
    // change to either side breaks linking.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=DashboardActionbarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", DashboardScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", DashboardScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", DashboardScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", DashboardScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", DashboardScreen.Presenter.class, getClass().getClassLoader());
    chartsHelper = (Binding<ChartsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ChartsHelper", DashboardScreen.Presenter.class, getClass().getClassLoader());
    postHelper = (Binding<PostHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PostHelper", DashboardScreen.Presenter.class, getClass().getClassLoader());
    sharedPrefHelper = (Binding<SharedPrefHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper", DashboardScreen.Presenter.class, getClass().getClassLoader());
    invitationHelper = (Binding<InvitationHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.InvitationHelper", DashboardScreen.Presenter.class, getClass().getClassLoader());
    timelineHelper = (Binding<TimelineHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TimelineHelper", DashboardScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", DashboardScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", DashboardScreen.Presenter.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", DashboardScreen.Presenter.class, getClass().getClassLoader());
    placeHelper = (Binding<PlaceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PlaceHelper", DashboardScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", DashboardScreen.Presenter.class, getClass().getClassLoader());
    // Asks for the Flow qualified by the DashboardFlow name. The plain Flow request on the next
    // line resolves to a different binding.
    dashboardFlow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=DashboardFlow)/flow.Flow", DashboardScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", DashboardScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DashboardScreen.Presenter.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", DashboardScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DashboardScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags tell Dagger 1 that BetterViewPresenter need not declare any injected
    // members and that it counts as a library binding for unused-binding checks.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", DashboardScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This set holds the bindings whose get() is called. It must list every field read in get(),
    // or graph validation will miss those dependencies.
    getBindings.add(viewState);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(journal);
    getBindings.add(appSession);
    getBindings.add(activitiesHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(chartsHelper);
    getBindings.add(postHelper);
    getBindings.add(sharedPrefHelper);
    getBindings.add(invitationHelper);
    getBindings.add(timelineHelper);
    getBindings.add(trackingHelper);
    getBindings.add(userHelper);
    getBindings.add(checkinHelper);
    getBindings.add(placeHelper);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(dashboardFlow);
    getBindings.add(flow);
    getBindings.add(application);
    getBindings.add(gson);
    getBindings.add(sharedPreferences);
    // The superclass binding goes in the members set because this adapter only asks it to fill
    // fields, never to build an instance.
    injectMembersBindings.add(supertype);
  }

  @Override
  public DashboardScreen.Presenter get() {
    // The arguments follow the constructor's parameter order. Because both Flow values share one
    // type, swapping dashboardFlow and flow would still compile but hand each Flow to the wrong
    // parameter.
    DashboardScreen.Presenter result = new DashboardScreen.Presenter(viewState.get(), actionBarPresenter.get(), actionBarConfig.get(), journal.get(), appSession.get(), activitiesHelper.get(), carePlanHelper.get(), chartsHelper.get(), postHelper.get(), sharedPrefHelper.get(), invitationHelper.get(), timelineHelper.get(), trackingHelper.get(), userHelper.get(), checkinHelper.get(), placeHelper.get(), windowOwnerPresenter.get(), dashboardFlow.get(), flow.get(), application.get(), gson.get(), sharedPreferences.get());
    // Field injection runs after construction, so the constructor cannot yet see fields injected
    // by BetterViewPresenter.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DashboardScreen.Presenter object) {
    // This injects only the members declared on BetterViewPresenter. No fields of
    // DashboardScreen.Presenter itself are injected here.
    supertype.injectMembers(object);
  }

}
