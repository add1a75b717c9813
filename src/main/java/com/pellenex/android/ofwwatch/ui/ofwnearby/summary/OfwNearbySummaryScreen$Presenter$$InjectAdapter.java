/*
 * Builds and injects the nearby-summary presenter for Dagger 1. The linker calls attach first,
 * which resolves a binding for each of the thirteen constructor dependencies plus the member
 * injector of the ViewPresenter superclass. getDependencies then reports those bindings. get()
 * relies on attach having filled the fields: it reads every dependency, calls the presenter's
 * constructor, and ends with member injection through the superclass binding.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class OfwNearbySummaryScreen$Presenter$$InjectAdapter extends Binding<OfwNearbySummaryScreen.Presenter> implements Provider<OfwNearbySummaryScreen.Presenter>, MembersInjector<OfwNearbySummaryScreen.Presenter> {
  /**
   * These bindings are resolved in attach and are null until then, so getDependencies and get()
   * need attach to have run.
   */
  private Binding<AppSession> appSession;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<Application> application;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<NearbySearchResults> nearbySearchResults;
  private Binding<String> placeId;
  private Binding<String> placeName;
  private Binding<String> category;
  private Binding<String> latlng;
  private Binding<String> fromScreen;
  private Binding<ContentPresenter.Presenter> windowOwnerPresenter;
  /**
   * Member injector for the ViewPresenter superclass, used for field injection rather than as a
   * constructor argument.
   */
  private Binding<ViewPresenter> supertype;

  public OfwNearbySummaryScreen$Presenter$$InjectAdapter() {
    // Provide key, members key, true for singleton to match @Singleton on the presenter so the
    // graph keeps one instance, then the class whose requirements these are.
    super("com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbySummaryScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbySummaryScreen$Presenter", true, OfwNearbySummaryScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names the presenter as the requirer and passes this adapter's class loader for
    // finding the adapter behind the key.
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    nearbySearchResults = (Binding<NearbySearchResults>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    // The five String dependencies differ only by their @Named keys, which must equal the keys the
    // screen's module adapter registers.
    placeId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeId)/java.lang.String", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    placeName = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeName)/java.lang.String", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=category)/java.lang.String", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    latlng = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=latlng)/java.lang.String", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    fromScreen = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=fromScreen)/java.lang.String", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags say the superclass need not have injectable members (false) and that the
    // request comes from a library context (true), so an empty supertype injector is accepted.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", OfwNearbySummaryScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go in the first set; the supertype binding goes in the second
    // because it serves only member injection.
    getBindings.add(appSession);
    getBindings.add(flow);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(application);
    getBindings.add(trackingHelper);
    getBindings.add(nearbySearchResults);
    getBindings.add(placeId);
    getBindings.add(placeName);
    getBindings.add(category);
    getBindings.add(latlng);
    getBindings.add(fromScreen);
    getBindings.add(windowOwnerPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public OfwNearbySummaryScreen.Presenter get() {
    // Arguments follow the constructor's parameter order. placeId, placeName, category, latlng and
    // fromScreen are all Strings, so swapping two would still compile but pass each the wrong
    // value.
    OfwNearbySummaryScreen.Presenter result = new OfwNearbySummaryScreen.Presenter(appSession.get(), flow.get(), actionBarConfig.get(), actionBarPresenter.get(), application.get(), trackingHelper.get(), nearbySearchResults.get(), placeId.get(), placeName.get(), category.get(), latlng.get(), fromScreen.get(), windowOwnerPresenter.get());
    // Runs after construction so superclass members are filled on the finished object.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OfwNearbySummaryScreen.Presenter object) {
    // The presenter shows no injected fields of its own, so member injection consists only of the
    // superclass's.
    supertype.injectMembers(object);
  }
}
