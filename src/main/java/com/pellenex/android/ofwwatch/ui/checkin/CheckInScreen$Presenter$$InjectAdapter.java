/*
 * Builds CheckInScreen.Presenter for Dagger and injects its inherited members. attach asks the
 * linker for one binding per constructor parameter and one for the ViewPresenter members, storing
 * each in a field. getDependencies reports those bindings so the graph can be checked, and get
 * resolves them in constructor order, builds the presenter and runs member injection. attach has
 * to run first, because getDependencies, get and injectMembers read the fields it fills.
 */
package com.pellenex.android.ofwwatch.ui.checkin;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.geofence.Fence;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class CheckInScreen$Presenter$$InjectAdapter extends Binding<CheckInScreen.Presenter> implements Provider<CheckInScreen.Presenter>, MembersInjector<CheckInScreen.Presenter> {
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  /**
   * The field named windowOwnerPresenter holds the ContentPresenter.Presenter binding. The
   * WindowOwnerPresenter type is bound separately in windowOwnerPresenterMain.
   */
  private Binding<ContentPresenter.Presenter> windowOwnerPresenter;
  private Binding<PlaceHelper> placeHelper;
  private Binding<UserHelper> userHelper;
  private Binding<Flow> flow;
  private Binding<Fence> fence;
  private Binding<Boolean> proceedToOthersNearby;
  private Binding<String> type;
  private Binding<String> latlng;
  private Binding<AppSession> appSession;
  private Binding<WindowOwnerPresenter> windowOwnerPresenterMain;
  private Binding<NearbySearchResults> nearbySearchResults;
  private Binding<ViewPresenter> supertype;

  public CheckInScreen$Presenter$$InjectAdapter() {
    // The true flag makes the binding a singleton, matching @Singleton on Presenter, so get() is
    // used once per graph that holds the binding.
    super("com.pellenex.android.ofwwatch.ui.checkin.CheckInScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.checkin.CheckInScreen$Presenter", true, CheckInScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // CheckInScreen.Presenter.class is passed as the requester, so a missing binding is reported
    // against the presenter.
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CheckInScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", CheckInScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", CheckInScreen.Presenter.class, getClass().getClassLoader());
    placeHelper = (Binding<PlaceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PlaceHelper", CheckInScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", CheckInScreen.Presenter.class, getClass().getClassLoader());
    // Named keys have to match the strings registered by the module adapter character for
    // character, or the linker reports them as unbound.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=CheckInFlow)/flow.Flow", CheckInScreen.Presenter.class, getClass().getClassLoader());
    fence = (Binding<Fence>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.geofence.Fence", CheckInScreen.Presenter.class, getClass().getClassLoader());
    proceedToOthersNearby = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=proceedToOthersNearby)/java.lang.Boolean", CheckInScreen.Presenter.class, getClass().getClassLoader());
    type = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=Types)/java.lang.String", CheckInScreen.Presenter.class, getClass().getClassLoader());
    latlng = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=Latlng)/java.lang.String", CheckInScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CheckInScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenterMain = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", CheckInScreen.Presenter.class, getClass().getClassLoader());
    nearbySearchResults = (Binding<NearbySearchResults>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults", CheckInScreen.Presenter.class, getClass().getClassLoader());
    // The two flags let ViewPresenter have no injectable members and mark the request as a library
    // one, so the members binding can link even when there is nothing to inject.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CheckInScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go into the provision set, and the superclass members binding into the
   * members-injection set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(placeHelper);
    getBindings.add(userHelper);
    getBindings.add(flow);
    getBindings.add(fence);
    getBindings.add(proceedToOthersNearby);
    getBindings.add(type);
    getBindings.add(latlng);
    getBindings.add(appSession);
    getBindings.add(windowOwnerPresenterMain);
    getBindings.add(nearbySearchResults);
    injectMembersBindings.add(supertype);
  }

  @Override public CheckInScreen.Presenter get() {
    // The arguments must follow the order of the @Inject constructor's parameters. Null values
    // such as a missing fence or search result are passed through unchanged.
    CheckInScreen.Presenter result = new CheckInScreen.Presenter(actionBarPresenter.get(), actionBarConfig.get(), windowOwnerPresenter.get(), placeHelper.get(), userHelper.get(), flow.get(), fence.get(), proceedToOthersNearby.get(), type.get(), latlng.get(), appSession.get(), windowOwnerPresenterMain.get(), nearbySearchResults.get());
    // Member injection runs only after the constructor, so constructor code cannot rely on
    // injected superclass members.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CheckInScreen.Presenter object) {
    // Presenter declares no @Inject fields of its own, so member injection is left entirely to the
    // ViewPresenter binding.
    supertype.injectMembers(object);
  }
}
