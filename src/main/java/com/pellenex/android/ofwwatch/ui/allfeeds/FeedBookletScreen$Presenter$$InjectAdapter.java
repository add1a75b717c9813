/*
 * Builds FeedBookletScreen.Presenter for the dependency graph. attach must run before anything
 * else: it asks the linker for one binding per constructor argument, plus the members binding of
 * the ViewPresenter superclass. getDependencies reports those bindings to the graph. get reads
 * each binding's value in constructor order, calls the constructor, then injects inherited
 * members. Two Flow bindings are kept apart by key: the named sub-flow from the screen's module
 * and the unqualified main flow.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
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
 * A binding of {@link FeedBookletScreen.Presenter}'s constructor and its members' injectable
 * members. This
 * class was generated and should not be modified.
 */
public final class FeedBookletScreen$Presenter$$InjectAdapter extends Binding<FeedBookletScreen.Presenter> implements Provider<FeedBookletScreen.Presenter>, MembersInjector<FeedBookletScreen.Presenter> {
  private Binding<Flow> flow;
  /**
   * Resolved from the unqualified Flow key; the presenter uses it only when the sub-flow is null.
   */
  private Binding<Flow> mainFlow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<String> activityToFocus;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<SharedPrefHelper> sharedPrefHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<BookmarkHelper> bookmarkHelper;
  /**
   * Members binding of the ViewPresenter superclass, used only by injectMembers.
   */
  private Binding<ViewPresenter> supertype;

  public FeedBookletScreen$Presenter$$InjectAdapter() {
    // The true flag makes the binding a singleton, so the graph hands out one presenter instance,
    // in line with the @Singleton annotation.
    super("com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletScreen$Presenter", true, FeedBookletScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each request names the presenter class as the requester, so a missing binding is reported
    // against it.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=subFlow)/flow.Flow", FeedBookletScreen.Presenter.class, getClass().getClassLoader());
    mainFlow = (Binding<Flow>) linker.requestBinding("flow.Flow", FeedBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", FeedBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", FeedBookletScreen.Presenter.class, getClass().getClassLoader());
    activityToFocus = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=activityToFocus)/java.lang.String", FeedBookletScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", FeedBookletScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", FeedBookletScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", FeedBookletScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", FeedBookletScreen.Presenter.class, getClass().getClassLoader());
    sharedPrefHelper = (Binding<SharedPrefHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper", FeedBookletScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", FeedBookletScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", FeedBookletScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false lets the superclass have no injectable members, and true marks the
    // request as library, so it is not reported as unused.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", FeedBookletScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the get set. The superclass binding goes into the members set,
    // because only injectMembers uses it.
    getBindings.add(flow);
    getBindings.add(mainFlow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(activityToFocus);
    getBindings.add(appSession);
    getBindings.add(application);
    getBindings.add(carePlanHelper);
    getBindings.add(recipeHelper);
    getBindings.add(sharedPrefHelper);
    getBindings.add(trackingHelper);
    getBindings.add(bookmarkHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FeedBookletScreen.Presenter get() {
    // Arguments must stay in the constructor's parameter order. Swapping the two Flow values would
    // give the presenter the main flow where it expects the sub-flow.
    FeedBookletScreen.Presenter result = new FeedBookletScreen.Presenter(flow.get(), mainFlow.get(), actionBarPresenter.get(), actionBarConfig.get(), activityToFocus.get(), appSession.get(), application.get(), carePlanHelper.get(), recipeHelper.get(), sharedPrefHelper.get(), trackingHelper.get(), bookmarkHelper.get());
    // Inherited members are filled in after construction, so the constructor cannot depend on
    // them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FeedBookletScreen.Presenter object) {
    // Delegates entirely to the ViewPresenter members binding, because the presenter itself takes
    // all its dependencies through the constructor.
    supertype.injectMembers(object);
  }

}
