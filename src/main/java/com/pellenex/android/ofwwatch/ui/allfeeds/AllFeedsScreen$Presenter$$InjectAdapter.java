/*
 * Builds AllFeedsScreen.Presenter for Dagger's runtime. attach resolves one binding per
 * constructor argument plus a members binding for the ViewPresenter superclass, and
 * getDependencies reports them so the linker can check the graph. get constructs the presenter and
 * then runs members injection. attach must run before get or injectMembers, because every binding
 * field stays null until it does. The Flow is looked up under the ActivitiesFlow name qualifier,
 * and the Config key is the one the module adapter in this package provides.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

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
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@link Binding} implementation which injects the dependencies of, and
 * injects members on instances of {@link com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsScreen.Presenter}.
 */
public final class AllFeedsScreen$Presenter$$InjectAdapter extends Binding<AllFeedsScreen.Presenter> implements Provider<AllFeedsScreen.Presenter>, MembersInjector<AllFeedsScreen.Presenter> {
  /**
   * Each field holds the binding for one Presenter constructor argument and is filled in attach.
   */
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
  private Binding<CheckinHelper> checkinHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Gson> gson;
  private Binding<BookmarkHelper> bookmarkHelper;
  /**
   * Members binding for the ViewPresenter superclass, used only by injectMembers.
   */
  private Binding<ViewPresenter> supertype;

  public AllFeedsScreen$Presenter$$InjectAdapter() {
    // Registers both the provision key and the members key; the true flag marks the binding as a
    // singleton, matching @Singleton on the presenter.
    super("com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsScreen$Presenter", true, AllFeedsScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the @Named qualifier, so only a Flow bound under the name ActivitiesFlow
    // satisfies it.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ActivitiesFlow)/flow.Flow", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    // Satisfied by the binding that AllFeedsScreen.Module contributes, which returns the screen's
    // own config.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    chartsHelper = (Binding<ChartsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ChartsHelper", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    feedHelper = (Binding<ActivityFeedHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", AllFeedsScreen.Presenter.class, getClass().getClassLoader());
    // The trailing flags mean the superclass need not have injectable members and is treated as a
    // library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", AllFeedsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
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
    getBindings.add(checkinHelper);
    getBindings.add(trackingHelper);
    getBindings.add(gson);
    getBindings.add(bookmarkHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AllFeedsScreen.Presenter get() {
    // Constructor injection first, then members injection, so superclass fields are set before the
    // presenter is returned.
    AllFeedsScreen.Presenter result = new AllFeedsScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), appSession.get(), application.get(), carePlanHelper.get(), activitiesHelper.get(), chartsHelper.get(), feedHelper.get(), windowOwnerPresenter.get(), checkinHelper.get(), trackingHelper.get(), gson.get(), bookmarkHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AllFeedsScreen.Presenter object) {
    // Delegates entirely to the superclass binding, since the presenter itself declares no
    // injected fields.
    supertype.injectMembers(object);
  }
}
