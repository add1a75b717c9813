/*
 * Creates OFWNearbyBookletScreen.Presenter for Dagger 1 by resolving every constructor argument
 * through the object graph. attach runs first and looks up one binding per constructor parameter,
 * plus a members binding for the ViewPresenter supertype. getDependencies reports those bindings
 * so the graph can link and check them. get then reads each binding in the constructor's parameter
 * order, builds the presenter, and injects its supertype members. The fields stay null until
 * attach has run, so get and injectMembers depend on that order, and the super call marks the
 * binding as a singleton to match @Singleton on the presenter.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@link dagger.internal.Binding} that creates the presenter through its {@code @Inject}
 * constructor and injects the members of its supertype.
 */
public final class OFWNearbyBookletScreen$Presenter$$InjectAdapter extends Binding<OFWNearbyBookletScreen.Presenter> implements Provider<OFWNearbyBookletScreen.Presenter>, MembersInjector<OFWNearbyBookletScreen.Presenter> {
  /**
   * One field per constructor parameter, each holding the linked binding that supplies that
   * argument.
   */
  private Binding<Flow> flow;
  /**
   * The unqualified Flow from the parent graph; the presenter falls back to it when the named
   * booklet flow is null.
   */
  private Binding<Flow> mainFlow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<String> title;
  private Binding<List<UserDataLatLng>> data2;
  private Binding<String> selectedId;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  /**
   * The field name keeps the spelling used by the presenter's constructor parameter.
   */
  private Binding<ContentPresenter.Presenter> contentPresetner;
  private Binding<SharedPrefHelper> sharedPrefHelper;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<ActivityFeedHelper> activityFeedHelper;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Gson> gson;
  private Binding<BookmarkHelper> bookmarkHelper;
  private Binding<Integer> currentPage;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<String> category;
  private Binding<String> categoryNearby;
  private Binding<Boolean> hasNextPageOFW;
  private Binding<String> placeName;
  private Binding<CheckinHelper> checkinHelper;
  private Binding<String> placeId;
  private Binding<String> filter;
  private Binding<String> latlng;
  /**
   * Binding used only to inject the fields of the ViewPresenter superclass, not to construct
   * anything.
   */
  private Binding<ViewPresenter> supertype;

  public OFWNearbyBookletScreen$Presenter$$InjectAdapter() {
    // Passes the provide key, the members key, true for singleton, and the presenter class as the
    // requester named in error messages.
    super("com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen$Presenter", true, OFWNearbyBookletScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Requests the named key that the module adapter publishes from the screen's own Flow, as
    // distinct from the plain flow.Flow requested next.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=bookmarkBookletFlow)/flow.Flow", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    // An unqualified key, resolved by the parent graph that the screen module is added to.
    mainFlow = (Binding<Flow>) linker.requestBinding("flow.Flow", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    title = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=title)/java.lang.String", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    // The requested key must repeat the generic type exactly as the module adapter registered it,
    // or no binding is found.
    data2 = (Binding<List<UserDataLatLng>>) linker.requestBinding("@javax.inject.Named(value=data2)/java.util.List<com.pellenex.android.ofwwatch.data.model.UserDataLatLng>", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    selectedId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=selectedId)/java.lang.String", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    // The key uses '$' for the nested class, which is the binary-name form bindings are keyed by.
    contentPresetner = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    sharedPrefHelper = (Binding<SharedPrefHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    activityFeedHelper = (Binding<ActivityFeedHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    // Requested as java.lang.Integer; get() later unboxes it into the constructor's int parameter.
    currentPage = (Binding<Integer>) linker.requestBinding("@javax.inject.Named(value=currentPage)/java.lang.Integer", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=category)/java.lang.String", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    categoryNearby = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=categoryNearby)/java.lang.String", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    hasNextPageOFW = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=hasNextPageOFW)/java.lang.Boolean", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    placeName = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeName)/java.lang.String", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    placeId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeId)/java.lang.String", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    filter = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=filter)/java.lang.String", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    latlng = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=latlng)/java.lang.String", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags allow ViewPresenter to have no injectable members and treat the binding
    // as a library one, so an empty superclass raises no error.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", OFWNearbyBookletScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(mainFlow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(title);
    getBindings.add(data2);
    getBindings.add(selectedId);
    getBindings.add(appSession);
    getBindings.add(application);
    getBindings.add(contentPresetner);
    getBindings.add(sharedPrefHelper);
    getBindings.add(itemsHelper);
    getBindings.add(activityFeedHelper);
    getBindings.add(recipeHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
    getBindings.add(gson);
    getBindings.add(bookmarkHelper);
    getBindings.add(currentPage);
    getBindings.add(sharedPreferences);
    getBindings.add(category);
    getBindings.add(categoryNearby);
    getBindings.add(hasNextPageOFW);
    getBindings.add(placeName);
    getBindings.add(checkinHelper);
    getBindings.add(placeId);
    getBindings.add(filter);
    getBindings.add(latlng);
    // Only the supertype is injected into an existing object, so it belongs in the members set and
    // not the get set.
    injectMembersBindings.add(supertype);
  }

  @Override
  public OFWNearbyBookletScreen.Presenter get() {
    // The arguments are positional and must follow the constructor's parameter order exactly;
    // several of them are Strings, so a swap would still compile but hand the wrong value to the
    // presenter.
    OFWNearbyBookletScreen.Presenter result = new OFWNearbyBookletScreen.Presenter(flow.get(), mainFlow.get(), actionBarPresenter.get(), actionBarConfig.get(), title.get(), data2.get(), selectedId.get(), appSession.get(), application.get(), contentPresetner.get(), sharedPrefHelper.get(), itemsHelper.get(), activityFeedHelper.get(), recipeHelper.get(), carePlanHelper.get(), trackingHelper.get(), gson.get(), bookmarkHelper.get(), currentPage.get(), sharedPreferences.get(), category.get(), categoryNearby.get(), hasNextPageOFW.get(), placeName.get(), checkinHelper.get(), placeId.get(), filter.get(), latlng.get());
    // Supertype members are injected only after construction, so the constructor cannot rely on
    // them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OFWNearbyBookletScreen.Presenter object) {
    // Delegates entirely to the ViewPresenter members binding, because the presenter's own
    // dependencies all arrive through its constructor.
    supertype.injectMembers(object);
  }
}
