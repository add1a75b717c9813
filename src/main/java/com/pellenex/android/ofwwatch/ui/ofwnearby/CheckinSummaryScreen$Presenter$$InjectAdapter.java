/*
 * Builds CheckinSummaryScreen.Presenter instances for Dagger 1 and injects their members. attach
 * asks the linker for one binding per constructor argument by key string, and getDependencies
 * reports those bindings so the graph can link them. get() reads each binding's value, calls the
 * constructor, then runs members injection. Members injection only delegates to the ViewPresenter
 * members binding. attach has to run before get, and the order of the values in get() has to
 * follow the constructor's parameter order, because six of them share the type String.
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
 * A {@code Binding<CheckinSummaryScreen.Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the Dagger constructor {@link CheckinSummaryScreen.Presenter#Presenter(ContentPresenter.Presenter, Flow, ActionBarPresenter, ActionBarPresenter.Config, String, String, String, String, Application, AppSession, CheckinHelper, UserHelper, ActionBarPresenter, String)}
 * <li>Delegating injections to the instance's super type.
 * </ul>
 */
public final class CheckinSummaryScreen$Presenter$$InjectAdapter extends Binding<CheckinSummaryScreen.Presenter> implements Provider<CheckinSummaryScreen.Presenter>, MembersInjector<CheckinSummaryScreen.Presenter> {
  /**
   * Every Binding field stays null until attach runs, and both getDependencies and get rely on
   * attach having filled them.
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
   * This requests the same ActionBarPresenter key as actionBarPresenter; the two fields feed the
   * third and the thirteenth constructor parameters.
   */
  private Binding<ActionBarPresenter> actionBarPresenter1;
  private Binding<String> categoryNearby;
  private Binding<ViewPresenter> supertype;

  public CheckinSummaryScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, singleton set to true (matching the
    // @Singleton on Presenter), and the object recorded as requiring this binding.
    super("com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen$Presenter", true, CheckinSummaryScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request names the Presenter class as the requirer and passes this adapter's class
    // loader, which the linker uses to locate the binding for that key.
    windowOwnerPresenter = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    // The named String keys must match the keys registered by
    // CheckinSummaryScreen$Module$$ModuleAdapter character for character, including the lowercase
    // "categorynearby".
    placeId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeId)/java.lang.String", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    placeName = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeName)/java.lang.String", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=category)/java.lang.String", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    latlng = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=latlng)/java.lang.String", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter1 = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    categoryNearby = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=categorynearby)/java.lang.String", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader());
    // The two trailing flags are mustHaveInjections=false and library=true, so the ViewPresenter
    // members binding is accepted even if ViewPresenter has no injectable members of its own.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CheckinSummaryScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go into getBindings because they must be ready before get(); the
   * supertype goes into injectMembersBindings because it is only used after the object exists.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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
    injectMembersBindings.add(supertype);
  }

  @Override public CheckinSummaryScreen.Presenter get() {
    // placeId comes before placeName here because that is the Presenter constructor's order, even
    // though the Module constructor takes them the other way round.
    CheckinSummaryScreen.Presenter result = new CheckinSummaryScreen.Presenter(windowOwnerPresenter.get(), flow.get(), actionBarPresenter.get(), actionBarConfig.get(), placeId.get(), placeName.get(), category.get(), latlng.get(), application.get(), appSession.get(), checkinHelper.get(), userHelper.get(), actionBarPresenter1.get(), categoryNearby.get());
    // Members injection runs only after construction, so the constructor cannot rely on anything
    // the ViewPresenter members binding sets.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CheckinSummaryScreen.Presenter object) {
    // The presenter has no injected fields of its own, so injecting members only delegates to its
    // ViewPresenter supertype.
    supertype.injectMembers(object);
  }

}
