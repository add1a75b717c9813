/*
 * Builds OFWNearbyWorkScreen.Presenter for Dagger's runtime graph without reflection. Calls happen
 * in a fixed order: attach asks the Linker for fifteen bindings by key and keeps them in fields,
 * and getDependencies reports them so the graph can validate and link them. After that, get reads
 * each dependency in constructor-parameter order, constructs the presenter, and runs members
 * injection for its ViewPresenter superclass. The binding fields are null until attach runs, so
 * neither get nor injectMembers can work before it. The constructor marks the binding as a
 * singleton, so one graph creates one presenter.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<OFWNearbyWorkScreen.Presenter>} "glue" class for {@code OFWNearbyWorkScreen.Presenter}.
 * Its {@code @Inject} constructor is parsed, and this
 * class is generated to enable reflection-free use of {@code OFWNearbyWorkScreen.Presenter}.
 */
public final class OFWNearbyWorkScreen$Presenter$$InjectAdapter extends Binding<OFWNearbyWorkScreen.Presenter> implements Provider<OFWNearbyWorkScreen.Presenter>, MembersInjector<OFWNearbyWorkScreen.Presenter> {
  /**
   * Fourteen of these fields feed constructor parameters; the last, supertype, handles superclass
   * field injection.
   */
  private Binding<ContentPresenter.Presenter> windowOwnerPresenter;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<String> placeId;
  private Binding<String> placeName;
  private Binding<String> category;
  private Binding<String> latlng;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<CheckinHelper> checkinHelper;
  private Binding<UserHelper> userHelper;
  /**
   * Requests the same key as actionBarPresenter, so both fields resolve to the one
   * ActionBarPresenter binding in the graph.
   */
  private Binding<ActionBarPresenter> actionBarPresenter1;
  private Binding<String> categoryNearby;
  private Binding<ViewPresenter> supertype;

  public OFWNearbyWorkScreen$Presenter$$InjectAdapter() {
    // The first key is for providing the presenter, and the "members/" key is for injecting an
    // existing instance. The true flag makes the binding a singleton, and the class is recorded as
    // the requirer for error messages.
    super("com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen$Presenter", true, OFWNearbyWorkScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every request names the presenter class as the requirer, for error messages, and passes this
    // adapter's class loader for key lookup.
    windowOwnerPresenter = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    // The Named keys must match the module adapter's strings exactly. For example, the last one is
    // "categorynearby" in lowercase, not "categoryNearby".
    placeId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeId)/java.lang.String", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    placeName = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeName)/java.lang.String", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=category)/java.lang.String", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    latlng = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=latlng)/java.lang.String", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter1 = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    categoryNearby = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=categorynearby)/java.lang.String", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader());
    // Uses the members key with mustHaveInjections false and library true, so a ViewPresenter with
    // no injectable fields is not an error.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", OFWNearbyWorkScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go in getBindings so the graph links them before get is called.
    getBindings.add(windowOwnerPresenter);
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(placeId);
    getBindings.add(placeName);
    getBindings.add(category);
    getBindings.add(latlng);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(checkinHelper);
    getBindings.add(userHelper);
    getBindings.add(actionBarPresenter1);
    getBindings.add(categoryNearby);
    // Only the superclass members binding counts as a field-injection dependency; the presenter's
    // own values all arrive through the constructor.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code OFWNearbyWorkScreen.Presenter}.
   */
  @Override
  public OFWNearbyWorkScreen.Presenter get() {
    // Arguments rely on position alone: five Strings and two ActionBarPresenters share types.
    // Reordering them would still compile but would pass, for example, the place name as the place
    // id.
    OFWNearbyWorkScreen.Presenter result = new OFWNearbyWorkScreen.Presenter(windowOwnerPresenter.get(), flow.get(), actionBarPresenter.get(), actionBarConfig.get(), placeId.get(), placeName.get(), category.get(), latlng.get(), application.get(), appSession.get(), checkinHelper.get(), userHelper.get(), actionBarPresenter1.get(), categoryNearby.get());
    // Members injection runs after construction, so superclass fields are filled before the
    // instance is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(OFWNearbyWorkScreen.Presenter object) {
    // Delegates entirely to the ViewPresenter members binding.
    supertype.injectMembers(object);
  }
}
