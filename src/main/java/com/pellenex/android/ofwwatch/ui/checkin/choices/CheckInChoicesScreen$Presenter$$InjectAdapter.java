/*
 * Builds CheckInChoicesScreen.Presenter for Dagger's runtime graph without reflection. The linker
 * calls attach first to resolve one binding per constructor argument, plus one for ViewPresenter's
 * members. getDependencies then reports those bindings so the graph can check and link them. After
 * that, get() reads every binding in constructor order, constructs the presenter and runs member
 * injection on it. The fields set in attach are shared by all later calls and stay null until
 * attach has run.
 */
package com.pellenex.android.ofwwatch.ui.checkin.choices;

import android.app.Application;
import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.GeoFenceHelper;
import com.pellenex.android.ofwwatch.data.helpers.GoogleHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@link Binding} implement which constructs instances and injects fields of a target
 * class.
 */
public final class CheckInChoicesScreen$Presenter$$InjectAdapter extends Binding<CheckInChoicesScreen.Presenter> implements Provider<CheckInChoicesScreen.Presenter>, MembersInjector<CheckInChoicesScreen.Presenter> {
  /**
   * Each field is filled by attach and read by get(), one per Presenter constructor argument.
   */
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<UserHelper> userHelper;
  private Binding<GeoFenceHelper> geoFenceHelper;
  private Binding<CheckinHelper> checkinHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<GoogleHelper> googleHelper;
  private Binding<PlaceHelper> placeHelper;
  private Binding<ContentPresenter.Presenter> contentPresetner;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<CarePlanHelper> carePlanHelper;
  /**
   * Binding for the inherited ViewPresenter members, used only by injectMembers.
   */
  private Binding<ViewPresenter> supertype;

  public CheckInChoicesScreen$Presenter$$InjectAdapter() {
    // Passes the provide key, the members key, true for singleton to match @Singleton on
    // Presenter, and the class that requires it. The graph therefore caches the first instance
    // built.
    super("com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesScreen$Presenter", true, CheckInChoicesScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request names the dependency by key and records Presenter as the class that needs it.
    // The cast is unchecked because the linker returns an untyped binding.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    // This key is served by the screen's Module adapter, so it resolves to the Config instance
    // that the current screen built.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    geoFenceHelper = (Binding<GeoFenceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.GeoFenceHelper", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    googleHelper = (Binding<GoogleHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.GoogleHelper", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    placeHelper = (Binding<PlaceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PlaceHelper", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    // The nested class is named with a $, matching how the ContentPresenter module keys it.
    contentPresetner = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags state that the members binding need not have injections and is a library
    // binding, so a ViewPresenter with no @Inject fields is still accepted.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CheckInChoicesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve binding dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings and the supertype goes into
    // injectMembersBindings, so the graph links them as separate kinds of dependency.
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(userHelper);
    getBindings.add(geoFenceHelper);
    getBindings.add(checkinHelper);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(googleHelper);
    getBindings.add(placeHelper);
    getBindings.add(contentPresetner);
    getBindings.add(trackingHelper);
    getBindings.add(sharedPreferences);
    getBindings.add(carePlanHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to create instances.  Requests an injection of instance members
   * before returning it.
   */
  @Override public CheckInChoicesScreen.Presenter get() {
    // Arguments follow the constructor order exactly. Adding, removing or reordering a constructor
    // parameter needs matching changes here, in attach and in getDependencies.
    CheckInChoicesScreen.Presenter result = new CheckInChoicesScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), application.get(), appSession.get(), userHelper.get(), geoFenceHelper.get(), checkinHelper.get(), windowOwnerPresenter.get(), googleHelper.get(), placeHelper.get(), contentPresetner.get(), trackingHelper.get(), sharedPreferences.get(), carePlanHelper.get());
    // Members are injected after construction, so inherited @Inject fields are set before the
    // instance is handed out.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * Requests injection into the super class.
   */
  @Override public void injectMembers(CheckInChoicesScreen.Presenter object) {
    // Presenter receives all its own dependencies through the constructor, so only the
    // ViewPresenter supertype's members remain to inject.
    supertype.injectMembers(object);
  }
}
