/*
 * Builds CarePlanBookletScreen.Presenter instances for the Dagger 1 object graph: it looks up one
 * binding per constructor argument, then injects the fields inherited from mortar.ViewPresenter.
 * The linker calls attach first, which resolves every key to a Binding. getDependencies then
 * reports those bindings so the graph can validate and link them, and only after both steps can
 * get build a presenter; calling get before attach would dereference null fields. Each key
 * requested here has to match a key that CarePlanBookletScreen.Module or the enclosing graph
 * contributes.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@link Binding} representing a type's dependencies. It is used to create instances of that type with
 * constructor injection.
 */
public final class CarePlanBookletScreen$Presenter$$InjectAdapter extends Binding<CarePlanBookletScreen.Presenter> implements Provider<CarePlanBookletScreen.Presenter>, MembersInjector<CarePlanBookletScreen.Presenter> {
  /**
   * Each field holds the resolved binding for one Presenter constructor argument, and all of them
   * stay null until attach runs.
   */
  private Binding<Journal> journal;
  private Binding<CarePlan> carePlan;
  private Binding<List<String>> activities;
  /**
   * mainFlow and flow share the Flow type but resolve to different keys. mainFlow is the
   * unqualified flow.Flow from the enclosing graph, and flow is the bookletFlow-named binding from
   * the screen module. The Presenter constructor falls back to mainFlow when the named one yields
   * null.
   */
  private Binding<Flow> mainFlow;
  private Binding<Flow> flow;
  /**
   * Bound under the bare java.lang.String key, so whatever the graph supplies for an unqualified
   * String arrives here as the scheduled activity id.
   */
  private Binding<String> scheduledActivityId;
  private Binding<Boolean> setWindowInsetTop;
  private Binding<Boolean> nestedInTab;
  private Binding<String> screenTitle;
  private Binding<Boolean> openLastViewedActivity;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<ContentPresenter.Presenter> contentPresenter;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<SharedPrefHelper> sharedPrefHelper;
  private Binding<ModScheduledActivity> modScheduledActivity;
  /**
   * Binding for the members declared on ViewPresenter; it is used only to inject fields and is
   * never asked to construct an instance.
   */
  private Binding<ViewPresenter> supertype;

  public CarePlanBookletScreen$Presenter$$InjectAdapter() {
    // The first key is the provider key used for construction and the second is the members key.
    // The true flag marks this binding as a singleton, which matches the @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen$Presenter", true, CarePlanBookletScreen.Presenter.class);
  }

  /**
   * Used internally link bindings/provides methods.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys use Dagger 1 string form: a fully qualified type name, optionally prefixed by
    // @javax.inject.Named(value=...)/ for qualified bindings, with nested types written with $ as
    // in ActionBarPresenter$Config.
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    carePlan = (Binding<CarePlan>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    activities = (Binding<List<String>>) linker.requestBinding("java.util.List<java.lang.String>", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    mainFlow = (Binding<Flow>) linker.requestBinding("flow.Flow", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=bookletFlow)/flow.Flow", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    scheduledActivityId = (Binding<String>) linker.requestBinding("java.lang.String", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    setWindowInsetTop = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=setWindowInsetTop)/java.lang.Boolean", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    nestedInTab = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    screenTitle = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=screenTitle)/java.lang.String", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    openLastViewedActivity = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=openLastViewedActivity)/java.lang.Boolean", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    contentPresenter = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    sharedPrefHelper = (Binding<SharedPrefHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    modScheduledActivity = (Binding<ModScheduledActivity>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags request a members-only binding that is not required to have injectable
    // members and is treated as a library binding, so an absent or empty ViewPresenter injection
    // does not fail the graph.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CarePlanBookletScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding passed to the constructor goes into getBindings. The single supertype binding
    // goes into injectMembersBindings because it is used only after the instance exists.
    getBindings.add(journal);
    getBindings.add(carePlan);
    getBindings.add(activities);
    getBindings.add(mainFlow);
    getBindings.add(flow);
    getBindings.add(scheduledActivityId);
    getBindings.add(setWindowInsetTop);
    getBindings.add(nestedInTab);
    getBindings.add(screenTitle);
    getBindings.add(openLastViewedActivity);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(carePlanHelper);
    getBindings.add(notificationsHelper);
    getBindings.add(contentPresenter);
    getBindings.add(recipeHelper);
    getBindings.add(trackingHelper);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(sharedPrefHelper);
    getBindings.add(modScheduledActivity);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CarePlanBookletScreen.Presenter get() {
    // Arguments follow the Presenter constructor's parameter order exactly. Reordering either side
    // without the other would silently swap same-typed values, such as the three Boolean flags,
    // the two String values or the two Flow instances.
    CarePlanBookletScreen.Presenter result = new CarePlanBookletScreen.Presenter(journal.get(), carePlan.get(), activities.get(), mainFlow.get(), flow.get(), scheduledActivityId.get(), setWindowInsetTop.get(), nestedInTab.get(), screenTitle.get(), openLastViewedActivity.get(), actionBarConfig.get(), actionBarPresenter.get(), carePlanHelper.get(), notificationsHelper.get(), contentPresenter.get(), recipeHelper.get(), trackingHelper.get(), windowOwnerPresenter.get(), application.get(), appSession.get(), sharedPrefHelper.get(), modScheduledActivity.get());
    // Inherited ViewPresenter members are filled right after construction, so the presenter
    // returned to callers is complete.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CarePlanBookletScreen.Presenter object) {
    // Delegates entirely to the ViewPresenter members binding, because Presenter receives
    // everything else through its constructor.
    supertype.injectMembers(object);
  }

}
