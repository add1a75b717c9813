/*
 * Creates the care-plan acceptance presenter for a Dagger object graph. attach must run first: it
 * asks the linker for one binding per constructor argument, plus a members binding for the
 * ViewPresenter superclass. getDependencies reports those bindings so the graph can check and
 * order them. get() then reads each binding in constructor order, builds the presenter and runs
 * injectMembers, which only forwards to the superclass binding.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class ModalCarePlanAcceptanceScreen$Presenter$$InjectAdapter extends Binding<ModalCarePlanAcceptanceScreen.Presenter> implements Provider<ModalCarePlanAcceptanceScreen.Presenter>, MembersInjector<ModalCarePlanAcceptanceScreen.Presenter> {

  // Injected Dependencies
  private Binding<Application> application;
  private Binding<flow.Flow> flow;
  private Binding<com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan> journalCarePlan;
  private Binding<com.pellenex.android.ofwwatch.data.model.careplan.CarePlan> carePlan;
  /**
   * This binding is resolved under the Named acceptDate key, so the screen module's provider
   * supplies it rather than any unqualified String binding.
   */
  private Binding<String> acceptDate;
  private Binding<AppSession> appSession;
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;

  // Other Dependencies
  private Binding<ViewPresenter> supertype;

  public ModalCarePlanAcceptanceScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, singleton true to match the Singleton
    // annotation on the presenter, and the presenter class.
    super("com.pellenex.android.ofwwatch.ui.reminders.ModalCarePlanAcceptanceScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.reminders.ModalCarePlanAcceptanceScreen$Presenter", true, ModalCarePlanAcceptanceScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")  // Not provided and cannot be checked.
  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ModalCarePlanAcceptanceScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<flow.Flow>) linker.requestBinding("flow.Flow", ModalCarePlanAcceptanceScreen.Presenter.class, getClass().getClassLoader());
    journalCarePlan = (Binding<com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan", ModalCarePlanAcceptanceScreen.Presenter.class, getClass().getClassLoader());
    carePlan = (Binding<com.pellenex.android.ofwwatch.data.model.careplan.CarePlan>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", ModalCarePlanAcceptanceScreen.Presenter.class, getClass().getClassLoader());
    acceptDate = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=acceptDate)/java.lang.String", ModalCarePlanAcceptanceScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ModalCarePlanAcceptanceScreen.Presenter.class, getClass().getClassLoader());
    notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", ModalCarePlanAcceptanceScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", ModalCarePlanAcceptanceScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ModalCarePlanAcceptanceScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags mean the superclass binding need not have injectable members and is
    // treated as a library binding, so a ViewPresenter with nothing to inject still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ModalCarePlanAcceptanceScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(flow);
    getBindings.add(journalCarePlan);
    getBindings.add(carePlan);
    getBindings.add(acceptDate);
    getBindings.add(appSession);
    getBindings.add(notificationsHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
    // The superclass binding goes only into the members set because it fills fields of an existing
    // object and never creates one.
    injectMembersBindings.add(supertype);
  }

  @Override public ModalCarePlanAcceptanceScreen.Presenter get() {
    // The argument order must match the presenter constructor exactly. attach must already have
    // filled every field, because calling get() on an unset binding throws NullPointerException.
    ModalCarePlanAcceptanceScreen.Presenter result = new ModalCarePlanAcceptanceScreen.Presenter(application.get(), flow.get(), journalCarePlan.get(), carePlan.get(), acceptDate.get(), appSession.get(), notificationsHelper.get(), carePlanHelper.get(), trackingHelper.get());
    // Running members injection after construction fills the superclass fields on the new instance
    // before it is returned.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ModalCarePlanAcceptanceScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
