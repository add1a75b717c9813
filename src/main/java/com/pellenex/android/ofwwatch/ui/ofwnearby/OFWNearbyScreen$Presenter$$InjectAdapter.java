/*
 * Builds OFWNearbyScreen.Presenter for Dagger. attach() must run first: it resolves one Linker
 * binding per constructor parameter plus one for ViewPresenter's members. getDependencies reports
 * those bindings so the graph can link and validate them. get() then calls the @Inject constructor
 * with each binding's current value and finishes by injecting members inherited from
 * ViewPresenter. Because the adapter is marked singleton, the graph builds one presenter and
 * shares it.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;
import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A per-class generated class used to help inject a class.
 * This particular adapter assumes that there is a single {@code @Inject} constructor in
 * {@code com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen.Presenter}.
 */
public final class OFWNearbyScreen$Presenter$$InjectAdapter extends Binding<OFWNearbyScreen.Presenter> implements Provider<OFWNearbyScreen.Presenter>, MembersInjector<OFWNearbyScreen.Presenter> {
  /**
   * One binding per constructor parameter, filled by attach() and read by get(); they stay null
   * until attach() runs.
   */
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ContentPresenter.Presenter> contentPresetner;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<String> category;
  private Binding<String> placeId;
  private Binding<String> placeName;
  private Binding<String> filter;
  private Binding<String> userId;
  private Binding<String> latlng;
  private Binding<Application> application;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<CheckinHelper> checkinHelper;
  /**
   * This field and the next request the same AppSession key, so both constructor positions receive
   * values from the same binding.
   */
  private Binding<AppSession> unusedAppSession;
  private Binding<AppSession> appSession;
  private Binding<String> categoryNearby;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ViewPresenter> supertype;

  public OFWNearbyScreen$Presenter$$InjectAdapter() {
    // Passes the provide key and the members key, then true for singleton to match @Singleton on
    // Presenter, so the graph keeps one presenter rather than building a new one on each request.
    super("com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen$Presenter", true, OFWNearbyScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request names the presenter as the requiring class, which shows up in missing-binding
    // errors, and uses this adapter's class loader for the lookup.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    contentPresetner = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    // These qualified keys must match those in the module adapter exactly; a typo only shows up as
    // a missing binding when the graph is linked.
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=category)/java.lang.String", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    placeId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeId)/java.lang.String", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    placeName = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeName)/java.lang.String", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    filter = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=filter)/java.lang.String", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    userId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=userId)/java.lang.String", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    latlng = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=latlng)/java.lang.String", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    unusedAppSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    categoryNearby = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=categoryNearby)/java.lang.String", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", OFWNearbyScreen.Presenter.class, getClass().getClassLoader());
    // false means ViewPresenter need not have @Inject members, and true treats the binding as
    // library so it is not reported as unused.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", OFWNearbyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve bindings from linked bindings/providers.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor bindings go into getBindings, while the supertype goes into
    // injectMembersBindings because it is used only for member injection.
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(contentPresetner);
    getBindings.add(itemsHelper);
    getBindings.add(category);
    getBindings.add(placeId);
    getBindings.add(placeName);
    getBindings.add(filter);
    getBindings.add(userId);
    getBindings.add(latlng);
    getBindings.add(application);
    getBindings.add(sharedPreferences);
    getBindings.add(checkinHelper);
    getBindings.add(unusedAppSession);
    getBindings.add(appSession);
    getBindings.add(categoryNearby);
    getBindings.add(carePlanHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Provides a constructed and injected instance of the presenter, built through its
   * {@link javax.inject.Inject @Inject}-annotated constructor.
   */
  @Override public OFWNearbyScreen.Presenter get() {
    // The argument order must follow the constructor's parameter list. The six named Strings are
    // all the same type, so swapping two of them would still compile but would pass category,
    // placeId and the others into the wrong parameters.
    OFWNearbyScreen.Presenter result = new OFWNearbyScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), contentPresetner.get(), itemsHelper.get(), category.get(), placeId.get(), placeName.get(), filter.get(), userId.get(), latlng.get(), application.get(), sharedPreferences.get(), checkinHelper.get(), unusedAppSession.get(), appSession.get(), categoryNearby.get(), carePlanHelper.get());
    // Runs after construction, so inherited members are set before the presenter is returned to
    // the graph.
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into {@linkplain javax.inject.Inject @Inject} members
   * and fields.  Note that this <em>always</em> indicates the
   * root of a potentially-recursive chain: members injected via this method may
   * themselves have their own injectable members.
   */
  @Override public void injectMembers(OFWNearbyScreen.Presenter object) {
    // Only ViewPresenter's members are injected; the presenter's own dependencies arrive through
    // the constructor.
    supertype.injectMembers(object);
  }
}
