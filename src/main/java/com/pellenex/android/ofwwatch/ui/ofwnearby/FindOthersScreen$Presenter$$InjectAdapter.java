/*
 * Lets Dagger build and inject FindOthersScreen.Presenter. attach asks the linker for one binding
 * per constructor argument, plus the members binding of the ViewPresenter supertype.
 * getDependencies reports those bindings. get() then constructs the presenter from them and
 * injects its members. The calls must come in that order, because get() and injectMembers read
 * fields that only attach fills. Each string key must match the key another binding registers,
 * such as the Config key contributed by the module adapter.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.GeoFenceHelper;
import com.pellenex.android.ofwwatch.data.helpers.GoogleHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for members of {@link FindOthersScreen.Presenter}.
 */
public final class FindOthersScreen$Presenter$$InjectAdapter extends Binding<FindOthersScreen.Presenter> implements Provider<FindOthersScreen.Presenter>, MembersInjector<FindOthersScreen.Presenter> {
  /**
   * Each of these fields holds the linked binding for one constructor argument, and stays null
   * until attach runs.
   */
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<UserHelper> userHelper;
  private Binding<GeoFenceHelper> geoFenceHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<GoogleHelper> googleHelper;
  private Binding<PlaceHelper> placeHelper;
  private Binding<ContentPresenter.Presenter> contentPresetner;
  private Binding<CarePlanHelper> carePlanHelper;
  /**
   * Used only to inject the ViewPresenter superclass's members, never to construct anything.
   */
  private Binding<ViewPresenter> supertype;

  public FindOthersScreen$Presenter$$InjectAdapter() {
    // The first key provides the presenter and the second injects its members. The true flag makes
    // the binding a singleton, matching @Singleton on the class.
    super("com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersScreen$Presenter", true, FindOthersScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    // Each request names a key, records the presenter class as the requirer for error reporting,
    // and resolves classes with this adapter's class loader.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", FindOthersScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", FindOthersScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", FindOthersScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", FindOthersScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", FindOthersScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", FindOthersScreen.Presenter.class, getClass().getClassLoader());
    geoFenceHelper = (Binding<GeoFenceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.GeoFenceHelper", FindOthersScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", FindOthersScreen.Presenter.class, getClass().getClassLoader());
    googleHelper = (Binding<GoogleHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.GoogleHelper", FindOthersScreen.Presenter.class, getClass().getClassLoader());
    placeHelper = (Binding<PlaceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PlaceHelper", FindOthersScreen.Presenter.class, getClass().getClassLoader());
    contentPresetner = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", FindOthersScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", FindOthersScreen.Presenter.class, getClass().getClassLoader());
    // The false flag accepts a supertype with no @Inject members. The true flag marks the request
    // as library, so an unused binding raises no error.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", FindOthersScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go into getBindings and the supertype into injectMembersBindings, so the
   * graph can check and order both kinds separately.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(userHelper);
    getBindings.add(geoFenceHelper);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(googleHelper);
    getBindings.add(placeHelper);
    getBindings.add(contentPresetner);
    getBindings.add(carePlanHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public FindOthersScreen.Presenter get() {
    // Arguments must follow the Presenter constructor's parameter order exactly; each get()
    // resolves its dependency from the linked graph.
    FindOthersScreen.Presenter result = new FindOthersScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), application.get(), appSession.get(), userHelper.get(), geoFenceHelper.get(), windowOwnerPresenter.get(), googleHelper.get(), placeHelper.get(), contentPresetner.get(), carePlanHelper.get());
    // Members are injected after construction, so the supertype's fields are set before the caller
    // receives the presenter.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FindOthersScreen.Presenter object) {
    // Only the supertype's members are injected here; the presenter itself receives everything
    // through its constructor.
    supertype.injectMembers(object);
  }
}
