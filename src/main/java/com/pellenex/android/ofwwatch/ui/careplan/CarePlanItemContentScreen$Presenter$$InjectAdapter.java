/*
 * Builds CarePlanItemContentScreen.Presenter for Dagger's object graph. attach asks the Linker for
 * one binding per constructor argument, plus a members binding for the ViewPresenter supertype.
 * getDependencies reports those bindings so the graph can validate and link them. get then
 * resolves all fourteen arguments, constructs the Presenter and runs supertype members injection.
 * attach must run before get or injectMembers, since both read the binding fields it fills.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<CarePlanItemContentScreen.Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the type's dependencies
 * <li>Providing the type's dependencies
 * </ul>
 */
public final class CarePlanItemContentScreen$Presenter$$InjectAdapter extends Binding<CarePlanItemContentScreen.Presenter> implements Provider<CarePlanItemContentScreen.Presenter>, MembersInjector<CarePlanItemContentScreen.Presenter> {
  /**
   * Each binding field is null until attach runs, then supplies one Presenter constructor
   * argument; the fields follow the constructor's parameter order.
   */
  private Binding<Application> application;
  private Binding<Item> item;
  private Binding<PostHelper> postHelper;
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<JournalHelper> journalHelper;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<AppSession> appSession;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<Flow> flow;
  private Binding<ContentPresenter.Presenter> contentPresetner;
  /**
   * Members-injection binding for ViewPresenter, used only by injectMembers and never for
   * construction.
   */
  private Binding<ViewPresenter> supertype;

  public CarePlanItemContentScreen$Presenter$$InjectAdapter() {
    // The third argument marks the binding as a singleton, matching the Singleton annotation on
    // Presenter, so one graph hands out a single Presenter instance.
    super("com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentScreen$Presenter", true, CarePlanItemContentScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Every request passes Presenter as the requester and this adapter's class loader to resolve
    // the key.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    // Item, like the action bar Config, is supplied by the screen Module's provides bindings in
    // the combined graph.
    item = (Binding<Item>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.Item", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    postHelper = (Binding<PostHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PostHelper", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    // The Named prefix must match the Module's ItemContentFlow key exactly, or no Flow binding is
    // found for this request.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ItemContentFlow)/flow.Flow", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    contentPresetner = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags let this request succeed even when ViewPresenter has no injectable
    // members and keep it from being flagged as unused.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CarePlanItemContentScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather a complete set of provides bindings. The returned
   * bindings may be linked but NEED NOT be.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments are reported as provision dependencies. The supertype goes to the
    // members set, since it is applied to an existing instance rather than provided.
    getBindings.add(application);
    getBindings.add(item);
    getBindings.add(postHelper);
    getBindings.add(notificationsHelper);
    getBindings.add(journalHelper);
    getBindings.add(activitiesHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
    getBindings.add(appSession);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(flow);
    getBindings.add(contentPresetner);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully-initialized graph. This method should only be called
   * once the entire graph has been successfully linked.
   */
  @Override
  public CarePlanItemContentScreen.Presenter get() {
    // Argument order must follow the Presenter constructor signature, as each resolved binding is
    // passed positionally.
    CarePlanItemContentScreen.Presenter result = new CarePlanItemContentScreen.Presenter(application.get(), item.get(), postHelper.get(), notificationsHelper.get(), journalHelper.get(), activitiesHelper.get(), carePlanHelper.get(), trackingHelper.get(), appSession.get(), windowOwnerPresenter.get(), actionBarConfig.get(), actionBarPresenter.get(), flow.get(), contentPresetner.get());
    // Members injection runs after construction, so ViewPresenter's injectable fields are set
    // before the instance is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance and,
   * recursively, its supertypes.
   */
  @Override
  public void injectMembers(CarePlanItemContentScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so only the supertype's members are
    // injected.
    supertype.injectMembers(object);
  }

}
