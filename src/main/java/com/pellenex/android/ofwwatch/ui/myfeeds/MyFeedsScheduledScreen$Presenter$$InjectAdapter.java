/*
 * Builds MyFeedsScheduledScreen.Presenter for a Dagger 1 object graph without reflection. attach()
 * asks the Linker for one binding per constructor parameter, plus the members binding of the
 * ViewPresenter superclass. getDependencies() reports those bindings so the graph can be checked.
 * get() calls each binding's get() in constructor order, creates the presenter and then runs
 * members injection through the superclass binding. attach() must run before get() or
 * injectMembers(), because every binding field stays null until it does.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.app.Application;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ChartsHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@link dagger.internal.Binding} injecting the constructor,
 * and providing a {@link javax.inject.Provider} for {@link MyFeedsScheduledScreen.Presenter}.
 */
public final class MyFeedsScheduledScreen$Presenter$$InjectAdapter extends Binding<MyFeedsScheduledScreen.Presenter> implements Provider<MyFeedsScheduledScreen.Presenter>, MembersInjector<MyFeedsScheduledScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<ChartsHelper> chartsHelper;
  private Binding<ActivityFeedHelper> feedHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Gson> gson;
  private Binding<BookmarkHelper> bookmarkHelper;
  /**
   * Members-injection binding for the ViewPresenter superclass. Only injectMembers uses it; it is
   * never used to construct anything.
   */
  private Binding<ViewPresenter> supertype;

  public MyFeedsScheduledScreen$Presenter$$InjectAdapter() {
    // Arguments are the provide key, the members key, a singleton flag of true that matches
    // @Singleton on Presenter, and the class the binding is for.
    super("com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScheduledScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScheduledScreen$Presenter", true, MyFeedsScheduledScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    // The key carries the @Named("ActivitiesFlow") qualifier. The presenter therefore gets that
    // named Flow and not an unqualified one.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ActivitiesFlow)/flow.Flow", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    // This key is served by the screen module's ProvidesActionBarConfigProvidesAdapter, which is
    // registered under the same string.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    chartsHelper = (Binding<ChartsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ChartsHelper", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    feedHelper = (Binding<ActivityFeedHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags are mustHaveInjections = false and library = true. ViewPresenter may
    // have no @Inject members, and an unused binding is not an error.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MyFeedsScheduledScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * The constructor's dependencies go into getBindings. The superclass binding goes only into
   * injectMembersBindings, because it is needed for members injection and not for construction.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(appSession);
    getBindings.add(application);
    getBindings.add(carePlanHelper);
    getBindings.add(activitiesHelper);
    getBindings.add(chartsHelper);
    getBindings.add(feedHelper);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(itemsHelper);
    getBindings.add(trackingHelper);
    getBindings.add(gson);
    getBindings.add(bookmarkHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public MyFeedsScheduledScreen.Presenter get() {
    // The order of these get() calls must match the Presenter constructor's parameter order, which
    // differs from the field order here (activitiesHelper comes before chartsHelper and
    // feedHelper). Any change to the constructor's parameters needs the same change here.
    MyFeedsScheduledScreen.Presenter result = new MyFeedsScheduledScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), appSession.get(), application.get(), carePlanHelper.get(), activitiesHelper.get(), chartsHelper.get(), feedHelper.get(), windowOwnerPresenter.get(), itemsHelper.get(), trackingHelper.get(), gson.get(), bookmarkHelper.get());
    // Members injection runs after construction, so @Inject fields declared in superclasses are
    // filled before the presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MyFeedsScheduledScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
