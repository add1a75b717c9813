/*
 * Lets Dagger 1 build and inject OfwNearbyCommentsScreen.Presenter without reflection. attach asks
 * the Linker for a binding for each of the seventeen constructor parameters, plus a members
 * binding for the ViewPresenter superclass. getDependencies reports those same bindings so the
 * graph can be checked and linked. get() then calls each binding's get() in constructor-parameter
 * order and runs injectMembers on the new presenter. attach has to run before get() or
 * injectMembers, because the binding fields stay null until it does.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import android.app.Application;
import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AssociationHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class OfwNearbyCommentsScreen$Presenter$$InjectAdapter extends Binding<OfwNearbyCommentsScreen.Presenter>
    implements Provider<OfwNearbyCommentsScreen.Presenter>, MembersInjector<OfwNearbyCommentsScreen.Presenter> {
  /**
   * One binding per Presenter constructor parameter; each field is filled by attach and read by
   * get().
   */
  private Binding<Flow> flow;
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<Application> application;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<CheckinHelper> checkinHelper;
  private Binding<NearbySearchResults> nearbySearchResults;
  private Binding<PlaceHelper> placeHelper;
  private Binding<String> placeId;
  private Binding<String> placeName;
  private Binding<String> category;
  private Binding<String> latlng;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ContentPresenter.Presenter> windowOwnerPresenter;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<AssociationHelper> associationHelper;
  /**
   * Binding that performs any field injection declared by the ViewPresenter superclass; it is used
   * only by injectMembers.
   */
  private Binding<ViewPresenter> supertype;

  public OfwNearbyCommentsScreen$Presenter$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsScreen$Presenter", true, OfwNearbyCommentsScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request passes the Presenter class as the requiring class, which Dagger names in
    // errors, and this adapter's class loader for loading the keyed type.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    nearbySearchResults = (Binding<NearbySearchResults>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    placeHelper = (Binding<PlaceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PlaceHelper", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    // The four String parameters are told apart only by their @Named qualifier inside the key;
    // these keys must equal those contributed by the module adapter.
    placeId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeId)/java.lang.String", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    placeName = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeName)/java.lang.String", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=category)/java.lang.String", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    latlng = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=latlng)/java.lang.String", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    associationHelper = (Binding<AssociationHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.AssociationHelper", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader());
    // The extra false allows a superclass that has nothing to inject, and the true marks the
    // request as library so it is not reported as unused.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", OfwNearbyCommentsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * The constructor dependencies go into getBindings, and only the superclass members binding goes
   * into injectMembersBindings, matching how get() and injectMembers use them.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(appSession);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(application);
    getBindings.add(sharedPreferences);
    getBindings.add(checkinHelper);
    getBindings.add(nearbySearchResults);
    getBindings.add(placeHelper);
    getBindings.add(placeId);
    getBindings.add(placeName);
    getBindings.add(category);
    getBindings.add(latlng);
    getBindings.add(trackingHelper);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(carePlanHelper);
    getBindings.add(associationHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public OfwNearbyCommentsScreen.Presenter get() {
    // The arguments follow the Presenter constructor's parameter order exactly, for example
    // placeId before placeName before category before latlng, so reordering the constructor means
    // reordering this call.
    OfwNearbyCommentsScreen.Presenter result = new OfwNearbyCommentsScreen.Presenter(flow.get(), appSession.get(), actionBarConfig.get(), actionBarPresenter.get(), application.get(), sharedPreferences.get(), checkinHelper.get(), nearbySearchResults.get(), placeHelper.get(), placeId.get(), placeName.get(), category.get(), latlng.get(), trackingHelper.get(), windowOwnerPresenter.get(), carePlanHelper.get(), associationHelper.get());
    // Constructor injection runs first and superclass member injection runs second, so members are
    // in place before the presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OfwNearbyCommentsScreen.Presenter object) {
    // Only superclass members are injected; Presenter's own fields are all set through its
    // constructor.
    supertype.injectMembers(object);
  }

}
