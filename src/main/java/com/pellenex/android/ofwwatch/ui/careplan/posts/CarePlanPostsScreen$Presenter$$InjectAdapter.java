/*
 * Lets Dagger 1 build CarePlanPostsScreen.Presenter without reflection. attach looks up one
 * binding for each constructor parameter, plus the ViewPresenter members binding. getDependencies
 * reports those bindings so the graph can be checked. get reads each binding's current value,
 * calls the constructor, and then injects the supertype's members. attach has to run before get or
 * injectMembers, because every binding field is null until then.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ChartsHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<CarePlanPostsScreen.Presenter>} implementation that creates the presenter
 * through its injected constructor and injects the members of its {@code ViewPresenter} supertype.
 */
public final class CarePlanPostsScreen$Presenter$$InjectAdapter extends Binding<CarePlanPostsScreen.Presenter> implements Provider<CarePlanPostsScreen.Presenter>, MembersInjector<CarePlanPostsScreen.Presenter> {
  /**
   * attach fills these fields, one binding per constructor parameter. The key string passed to the
   * linker decides which binding is found.
   */
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<Gson> gson;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ChartsHelper> chartsHelper;
  private Binding<ActivityFeedHelper> feedHelper;
  private Binding<String> carePlanId;
  private Binding<Boolean> isPosts;
  private Binding<ModScheduledActivity> modScheduledActivity;
  private Binding<SharedPreferences> sharedPreferences;
  /**
   * Members binding for ViewPresenter, used after construction to inject the fields declared
   * there.
   */
  private Binding<ViewPresenter> supertype;

  public CarePlanPostsScreen$Presenter$$InjectAdapter() {
    // Passes the provision key and the members-injection key, then true to mark the presenter as a
    // singleton within its graph.
    super("com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPostsScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPostsScreen$Presenter", true, CarePlanPostsScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The presenter class is passed as the requester, so a missing binding is reported against it.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    chartsHelper = (Binding<ChartsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ChartsHelper", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    feedHelper = (Binding<ActivityFeedHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    // Qualified key that matches the module's providesCarePlanId registration; changing either
    // string alone breaks the link.
    carePlanId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=carePlanId)/java.lang.String", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    // Unqualified Boolean key, which resolves to the module's posts flag.
    isPosts = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    modScheduledActivity = (Binding<ModScheduledActivity>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader());
    // Requested with injectable members not required and as a library binding, so a supertype that
    // has nothing to inject still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CarePlanPostsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go into the get set and the supertype goes into the members set. This
   * tells the graph which values are needed to create an instance and which are needed to complete
   * one.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(gson);
    getBindings.add(carePlanHelper);
    getBindings.add(itemsHelper);
    getBindings.add(trackingHelper);
    getBindings.add(chartsHelper);
    getBindings.add(feedHelper);
    getBindings.add(carePlanId);
    getBindings.add(isPosts);
    getBindings.add(modScheduledActivity);
    getBindings.add(sharedPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override public CarePlanPostsScreen.Presenter get() {
    // Values are read from the bindings at call time, in the constructor's parameter order.
    CarePlanPostsScreen.Presenter result = new CarePlanPostsScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), application.get(), appSession.get(), gson.get(), carePlanHelper.get(), itemsHelper.get(), trackingHelper.get(), chartsHelper.get(), feedHelper.get(), carePlanId.get(), isPosts.get(), modScheduledActivity.get(), sharedPreferences.get());
    // Members are injected only after construction, so the ViewPresenter fields are still unset
    // while the constructor runs.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CarePlanPostsScreen.Presenter object) {
    // Member injection only delegates to the ViewPresenter binding; no presenter field is set
    // here.
    supertype.injectMembers(object);
  }
}
