/*
 * Builds OfwNearbyCategoryScreen.Presenter for Dagger 1 by constructor injection. attach must run
 * before anything else: it asks the linker for eleven bindings. getDependencies then reports ten
 * of them as constructor needs and the ViewPresenter members binding as a member-injection need.
 * get() calls the constructor with the resolved values in parameter order, then runs members
 * injection on the new object.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for {@link OfwNearbyCategoryScreen.Presenter}.
 */
public final class OfwNearbyCategoryScreen$Presenter$$InjectAdapter
    extends Binding<OfwNearbyCategoryScreen.Presenter>
    implements Provider<OfwNearbyCategoryScreen.Presenter>, MembersInjector<OfwNearbyCategoryScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<String> placeId;
  private Binding<String> placeName;
  private Binding<String> category;
  private Binding<String> latlng;
  private Binding<ViewPresenter> supertype;

  public OfwNearbyCategoryScreen$Presenter$$InjectAdapter() {
    // Arguments are the provide key, the members key, singleton true to match @Singleton on
    // Presenter (one instance per graph), and the class.
    super("com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory.OfwNearbyCategoryScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory.OfwNearbyCategoryScreen$Presenter", true, OfwNearbyCategoryScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", OfwNearbyCategoryScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", OfwNearbyCategoryScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", OfwNearbyCategoryScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", OfwNearbyCategoryScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", OfwNearbyCategoryScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", OfwNearbyCategoryScreen.Presenter.class, getClass().getClassLoader());
    // The four @Named String keys must equal those contributed by the screen module's adapter,
    // where the per-screen place values come from.
    placeId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeId)/java.lang.String", OfwNearbyCategoryScreen.Presenter.class, getClass().getClassLoader());
    placeName = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeName)/java.lang.String", OfwNearbyCategoryScreen.Presenter.class, getClass().getClassLoader());
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=category)/java.lang.String", OfwNearbyCategoryScreen.Presenter.class, getClass().getClassLoader());
    latlng = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=latlng)/java.lang.String", OfwNearbyCategoryScreen.Presenter.class, getClass().getClassLoader());
    // Requests members injection for the superclass; the extra flags are mustHaveInjections false,
    // so a superclass with no injected fields still links, and library true.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", OfwNearbyCategoryScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    getBindings.add(placeId);
    getBindings.add(placeName);
    getBindings.add(category);
    getBindings.add(latlng);
    // supertype goes only into the members set because it is used by injectMembers, not to build
    // constructor arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public OfwNearbyCategoryScreen.Presenter get() {
    // Argument order must follow the constructor: placeId, placeName, category, latlng. All four
    // are Strings, so swapping two would compile and silently mix the values.
    OfwNearbyCategoryScreen.Presenter result = new OfwNearbyCategoryScreen.Presenter(flow.get(), appSession.get(), actionBarPresenter.get(), actionBarConfig.get(), trackingHelper.get(), application.get(), placeId.get(), placeName.get(), category.get(), latlng.get());
    // Members injection runs before returning so superclass fields are filled before any caller
    // sees the presenter.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OfwNearbyCategoryScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so only the superclass injection is
    // delegated.
    supertype.injectMembers(object);
  }
}
