/*
 * Lets Dagger construct the booklet presenter. attach asks the linker for one binding per
 * constructor parameter, plus a members binding for the ViewPresenter supertype. getDependencies
 * reports those bindings so the graph can be checked. get() reads each binding in constructor
 * order, builds the presenter, then runs members injection. attach must have run before get() or
 * injectMembers, because both read the fields it fills.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<CarePlanItemsBookletScreen.Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated constructor {@link CarePlanItemsBookletScreen.Presenter#Presenter}.
 * </ul>
 */
public final class CarePlanItemsBookletScreen$Presenter$$InjectAdapter extends Binding<CarePlanItemsBookletScreen.Presenter> implements Provider<CarePlanItemsBookletScreen.Presenter>, MembersInjector<CarePlanItemsBookletScreen.Presenter> {
  /**
   * One field per constructor parameter, each filled by attach. The last field, supertype, is used
   * only for members injection.
   */
  private Binding<Flow> flow;
  private Binding<Flow> mainFlow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<String> itemToFocusOn;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<String> careplanId;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<ActivityFeedHelper> activityFeedHelper;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<SharedPrefHelper> sharedPrefHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public CarePlanItemsBookletScreen$Presenter$$InjectAdapter() {
    // The two keys are the provide key and the members key. true marks the binding singleton,
    // matching @Singleton on the presenter, so one instance is shared within its graph.
    super("com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    // flow and mainFlow both come from the same unqualified flow.Flow key, so both receive
    // whatever that single binding yields.
    mainFlow = (Binding<Flow>) linker.requestBinding("flow.Flow", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    // Named keys must equal the ones contributed by the screen module's adapter, or linking fails
    // for this presenter.
    itemToFocusOn = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=itemToFocusOn)/java.lang.String", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    careplanId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=careplanId)/java.lang.String", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    activityFeedHelper = (Binding<ActivityFeedHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    sharedPrefHelper = (Binding<SharedPrefHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true let the ViewPresenter supertype have no injectable members
    // without an error, and mark the request as library.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Bindings needed to call the constructor go into getBindings. The supertype binding is only
    // needed for field injection, so it goes into injectMembersBindings.
    getBindings.add(flow);
    getBindings.add(mainFlow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(itemToFocusOn);
    getBindings.add(appSession);
    getBindings.add(application);
    getBindings.add(careplanId);
    getBindings.add(itemsHelper);
    getBindings.add(activityFeedHelper);
    getBindings.add(recipeHelper);
    getBindings.add(sharedPrefHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter get() {
    // Arguments must follow the constructor's parameter order. itemToFocusOn and careplanId are
    // both String, so swapping them would still compile but would hand each value to the wrong
    // parameter.
    com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter result = new com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter(flow.get(), mainFlow.get(), actionBarPresenter.get(), actionBarConfig.get(), itemToFocusOn.get(), appSession.get(), application.get(), careplanId.get(), itemsHelper.get(), activityFeedHelper.get(), recipeHelper.get(), sharedPrefHelper.get(), carePlanHelper.get(), trackingHelper.get());
    // Members injection runs only after construction, so the constructor cannot rely on anything
    // it sets.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Presenter object) {
    // Only the ViewPresenter supertype's members are injected, because the presenter's own
    // dependencies all arrive through its constructor.
    supertype.injectMembers(object);
  }
}
