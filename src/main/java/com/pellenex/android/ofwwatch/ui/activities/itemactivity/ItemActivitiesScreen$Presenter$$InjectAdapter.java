/*
 * Builds ItemActivitiesScreen.Presenter for Dagger's runtime graph. attach must run first: it
 * looks up, by string key, a binding for each of the twelve constructor arguments, plus the
 * members binding of mortar.ViewPresenter for the superclass. getDependencies reports the twelve
 * as dependencies of get and the superclass binding as a dependency of member injection. get then
 * resolves every argument in constructor order, constructs the presenter, and runs injectMembers,
 * which hands the object to the superclass binding so that any injection declared on ViewPresenter
 * is applied.
 */
package com.pellenex.android.ofwwatch.ui.activities.itemactivity;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.ShareService;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class ItemActivitiesScreen$Presenter$$InjectAdapter extends Binding<ItemActivitiesScreen.Presenter> implements Provider<ItemActivitiesScreen.Presenter>, MembersInjector<ItemActivitiesScreen.Presenter> {
  private Binding<ScheduledActivity> scheduledActivity;
  private Binding<Flow> flow;
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<ShareService> shareService;
  private Binding<Application> application;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ContentPresenter.Presenter> contentPresetner;
  private Binding<TrackingHelper> trackingHelper;
  /**
   * Members binding for the superclass; it is used only by injectMembers, never to construct
   * anything.
   */
  private Binding<ViewPresenter> supertype;

  public ItemActivitiesScreen$Presenter$$InjectAdapter() {
    // The third argument, true, marks the binding as a singleton to match @Singleton on Presenter,
    // so the graph keeps one presenter.
    super("com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen$Presenter", true, ItemActivitiesScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Every request names Presenter as the class that needs the binding, so a lookup that fails is
    // reported against Presenter.
    scheduledActivity = (Binding<ScheduledActivity>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader());
    // The qualified key selects the Flow that ItemActivitiesScreen.Module provides, not an
    // unqualified Flow from the parent graph.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=AggregateActivityFlow)/flow.Flow", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader());
    shareService = (Binding<ShareService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.ShareService", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader());
    contentPresetner = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags allow ViewPresenter to have no injectable members and mark the request as a
    // library request.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ItemActivitiesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(scheduledActivity);
    getBindings.add(flow);
    getBindings.add(appSession);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(activitiesHelper);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(shareService);
    getBindings.add(application);
    getBindings.add(carePlanHelper);
    getBindings.add(contentPresetner);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ItemActivitiesScreen.Presenter get() {
    // The calls must stay in the parameter order of the Presenter constructor; each get is
    // resolved at the moment the presenter is built.
    ItemActivitiesScreen.Presenter result = new ItemActivitiesScreen.Presenter(scheduledActivity.get(), flow.get(), appSession.get(), actionBarConfig.get(), actionBarPresenter.get(), activitiesHelper.get(), windowOwnerPresenter.get(), shareService.get(), application.get(), carePlanHelper.get(), contentPresetner.get(), trackingHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ItemActivitiesScreen.Presenter object) {
    // Delegates all member injection to ViewPresenter's binding, since Presenter takes everything
    // it needs through its constructor.
    supertype.injectMembers(object);
  }

}
