/*
 * Lets Dagger 1 construct NearbyPeopleBookletScreen.Presenter. attach must run first: it resolves
 * one binding for each of the fifteen constructor arguments, plus the members binding of mortar's
 * ViewPresenter. getDependencies reports those bindings to the graph. Each call to get then reads
 * every binding in constructor order, builds the presenter and runs superclass member injection on
 * it.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class NearbyPeopleBookletScreen$Presenter$$InjectAdapter extends Binding<NearbyPeopleBookletScreen.Presenter> implements Provider<NearbyPeopleBookletScreen.Presenter>, MembersInjector<NearbyPeopleBookletScreen.Presenter> {
  /**
   * Holds the qualified bookmarkBookletFlow binding, whose value may be null; mainFlow holds the
   * plain Flow binding used as the fallback.
   */
  private Binding<flow.Flow> flow;
  private Binding<flow.Flow> mainFlow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<NearbyPerson.FilterType> filterType;
  private Binding<String> filterValue;
  private Binding<String> itemToFocusOn;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<ActivityFeedHelper> activityFeedHelper;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<BookmarkHelper> bookmarkHelper;
  /**
   * Injects the members declared on ViewPresenter. It is kept apart because constructor arguments
   * cannot reach superclass fields.
   */
  private Binding<ViewPresenter> supertype;

  public NearbyPeopleBookletScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, singleton true and the class. Singleton
    // true matches the @Singleton on Presenter, so one graph yields one presenter.
    super("com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each lookup names Presenter as the requiring class, which is used in link errors, and passes
    // this adapter's class loader for finding other adapters.
    flow = (Binding<flow.Flow>) linker.requestBinding("@javax.inject.Named(value=bookmarkBookletFlow)/flow.Flow", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    // Both Flow lookups share the raw type flow.Flow and differ only by the qualifier prefix,
    // which the key strings must keep.
    mainFlow = (Binding<flow.Flow>) linker.requestBinding("flow.Flow", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    filterType = (Binding<NearbyPerson.FilterType>) linker.requestBinding("@javax.inject.Named(value=filterType)/com.pellenex.android.ofwwatch.data.model.NearbyPerson$FilterType", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    filterValue = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=filterValue)/java.lang.String", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    itemToFocusOn = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=itemToFocusOn)/java.lang.String", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    activityFeedHelper = (Binding<ActivityFeedHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags are mustHaveInjections false and library true. ViewPresenter may
    // therefore have no injectable members and still link without an error.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Bindings read in get go into getBindings. The superclass members binding, used only by
   * injectMembers, goes into injectMembersBindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(mainFlow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(filterType);
    getBindings.add(filterValue);
    getBindings.add(itemToFocusOn);
    getBindings.add(appSession);
    getBindings.add(application);
    getBindings.add(itemsHelper);
    getBindings.add(activityFeedHelper);
    getBindings.add(recipeHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
    getBindings.add(bookmarkHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter get() {
    // The argument order must match the constructor's parameter order. filterValue and
    // itemToFocusOn are both String bindings, so swapping them would still compile but would feed
    // each value into the wrong field.
    com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter result = new com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter(flow.get(), mainFlow.get(), actionBarPresenter.get(), actionBarConfig.get(), filterType.get(), filterValue.get(), itemToFocusOn.get(), appSession.get(), application.get(), itemsHelper.get(), activityFeedHelper.get(), recipeHelper.get(), carePlanHelper.get(), trackingHelper.get(), bookmarkHelper.get());
    // Runs after construction, so the superclass fields are set before the presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Presenter object) {
    // Only the supertype's members are injected; Presenter's own dependencies all arrive through
    // its constructor.
    supertype.injectMembers(object);
  }
}
