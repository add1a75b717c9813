/*
 * Builds ModalReminderScreen.Presenter for the Dagger graph. attach asks the linker for a binding
 * for each of the eleven constructor arguments, plus one for members injection of the
 * ViewPresenter superclass. getDependencies reports those bindings so the graph can link them. get
 * then resolves the arguments in the constructor's parameter order, constructs the presenter and
 * runs superclass members injection on it. attach must run before get or injectMembers, because
 * until then every binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class ModalReminderScreen$Presenter$$InjectAdapter extends Binding<ModalReminderScreen.Presenter> implements Provider<ModalReminderScreen.Presenter>, MembersInjector<ModalReminderScreen.Presenter> {
  private Binding<Application> application;
  private Binding<Flow> flow;
  private Binding<ScheduledActivity> schedActivity;
  private Binding<PostHelper> postHelper;
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<JournalHelper> journalHelper;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<AppSession> appSession;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<TrackingHelper> trackingHelper;
  /**
   * Members-injection binding for the ViewPresenter superclass; injectMembers uses it, and it is
   * never passed to the constructor.
   */
  private Binding<ViewPresenter> supertype;

  public ModalReminderScreen$Presenter$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching @Singleton on Presenter, so the
    // graph hands out one instance.
    super("com.pellenex.android.ofwwatch.ui.reminders.ModalReminderScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.reminders.ModalReminderScreen$Presenter", true, ModalReminderScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request names Presenter as the requiring class, which the linker uses to say who needed
    // a key that has no binding.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ModalReminderScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", ModalReminderScreen.Presenter.class, getClass().getClassLoader());
    // This key resolves to the value provided by ModalReminderScreen.Module, so each screen's
    // presenter gets the ScheduledActivity that its own screen was built with.
    schedActivity = (Binding<ScheduledActivity>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity", ModalReminderScreen.Presenter.class, getClass().getClassLoader());
    postHelper = (Binding<PostHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PostHelper", ModalReminderScreen.Presenter.class, getClass().getClassLoader());
    notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", ModalReminderScreen.Presenter.class, getClass().getClassLoader());
    journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", ModalReminderScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", ModalReminderScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", ModalReminderScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ModalReminderScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", ModalReminderScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ModalReminderScreen.Presenter.class, getClass().getClassLoader());
    // The "members/" key injects the fields of an object that already exists; the extra flags let
    // ViewPresenter have no injectable members and mark the request as a library use.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ModalReminderScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the get set and the superclass binding goes into the injection
    // set, so the graph links both before get runs.
    getBindings.add(application);
    getBindings.add(flow);
    getBindings.add(schedActivity);
    getBindings.add(postHelper);
    getBindings.add(notificationsHelper);
    getBindings.add(journalHelper);
    getBindings.add(activitiesHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(appSession);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ModalReminderScreen.Presenter get() {
    // Argument order must match the @Inject constructor; the eleven types all differ, so a swap
    // here fails to compile rather than passing the wrong value.
    ModalReminderScreen.Presenter result = new ModalReminderScreen.Presenter(application.get(), flow.get(), schedActivity.get(), postHelper.get(), notificationsHelper.get(), journalHelper.get(), activitiesHelper.get(), carePlanHelper.get(), appSession.get(), windowOwnerPresenter.get(), trackingHelper.get());
    // Constructor injection happens first, so anything set by injectMembers is not yet available
    // inside the constructor.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModalReminderScreen.Presenter object) {
    // Only the superclass binding is applied here; Presenter itself receives everything through
    // its constructor.
    supertype.injectMembers(object);
  }
}
