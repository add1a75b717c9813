/*
 * Builds RemindersScreen.Presenter instances for Dagger's object graph and injects their inherited
 * members. attach asks the linker for one binding per constructor parameter, plus a members
 * binding for the ViewPresenter superclass. getDependencies reports those bindings, split into
 * what get() needs and what injectMembers needs. get() then reads each binding in constructor
 * order, builds the presenter and runs members injection on it. attach must run before get() or
 * injectMembers(), because until then every binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation.  The
 * methods in this class know how to inject fields annotated with
 * {@code @Inject}, and how to provide instances for {@code @Provides}
 * methods or {@code @Singleton} classes.
 */
public final class RemindersScreen$Presenter$$InjectAdapter extends Binding<RemindersScreen.Presenter>
    implements Provider<RemindersScreen.Presenter>, MembersInjector<RemindersScreen.Presenter> {
  private Binding<Long> timeMillis;
  private Binding<ScheduledActivity.TimeMode> timeMode;
  private Binding<String> journalId;
  private Binding<String> scheduledActivityId;
  private Binding<Integer> reminderIndex;
  private Binding<Flow> flow;
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<Application> appContext;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public RemindersScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag, which is true to
    // match the @Singleton on Presenter, and the class that requires the binding.
    super("com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen$Presenter", true, RemindersScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    // These keys must equal the ones contributed by the module adapter. Long and Integer are
    // requested unqualified, so they resolve to whatever the graph binds for those plain types.
    timeMillis = (Binding<Long>) linker.requestBinding("java.lang.Long", RemindersScreen.Presenter.class, getClass().getClassLoader());
    timeMode = (Binding<ScheduledActivity.TimeMode>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity$TimeMode", RemindersScreen.Presenter.class, getClass().getClassLoader());
    // The @Named qualifier in the key is the only thing that tells this String apart from the
    // scheduled-activity id requested next.
    journalId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=remindersJournalId)/java.lang.String", RemindersScreen.Presenter.class, getClass().getClassLoader());
    scheduledActivityId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=remindersScheduledActivityId)/java.lang.String", RemindersScreen.Presenter.class, getClass().getClassLoader());
    reminderIndex = (Binding<Integer>) linker.requestBinding("java.lang.Integer", RemindersScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", RemindersScreen.Presenter.class, getClass().getClassLoader());
    notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", RemindersScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", RemindersScreen.Presenter.class, getClass().getClassLoader());
    // appContext and application both request "android.app.Application", so both resolve to the
    // same graph binding.
    appContext = (Binding<Application>) linker.requestBinding("android.app.Application", RemindersScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", RemindersScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", RemindersScreen.Presenter.class, getClass().getClassLoader());
    // This requests only members injection for the superclass, not a way to construct one.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", RemindersScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor inputs go into getBindings. The supertype goes into injectMembersBindings because
   * it is used only after construction.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(timeMillis);
    getBindings.add(timeMode);
    getBindings.add(journalId);
    getBindings.add(scheduledActivityId);
    getBindings.add(reminderIndex);
    getBindings.add(flow);
    getBindings.add(notificationsHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(appContext);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override public RemindersScreen.Presenter get() {
    // The argument order must follow the Presenter constructor's parameter order, because several
    // parameters share a type: two Strings and two Applications. Swapping two of them would still
    // compile but would pass the wrong values. The Long and Integer results are unboxed into the
    // long and int parameters.
    RemindersScreen.Presenter result = new RemindersScreen.Presenter(timeMillis.get(), timeMode.get(), journalId.get(), scheduledActivityId.get(), reminderIndex.get(), flow.get(), notificationsHelper.get(), carePlanHelper.get(), appContext.get(), trackingHelper.get(), application.get());
    // Members injection runs only after construction, so superclass fields are filled before the
    // instance is returned.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RemindersScreen.Presenter object) {
    // The presenter's own dependencies all arrive through its constructor, so only the
    // ViewPresenter superclass members are injected here.
    supertype.injectMembers(object);
  }
}
