/*
 * Builds and injects the confirm-care-plan presenter from the object graph. The linker first calls
 * attach, which resolves one binding per constructor argument plus one for the members of
 * ViewPresenter. getDependencies then reports those bindings. get() pulls each value, calls the
 * constructor and runs members injection. get() relies on attach having run first, since every
 * binding field starts out null.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class ModalConfirmCarePlanScreen$Presenter$$InjectAdapter extends Binding<ModalConfirmCarePlanScreen.Presenter> implements Provider<ModalConfirmCarePlanScreen.Presenter>, MembersInjector<ModalConfirmCarePlanScreen.Presenter> {
  private Binding<Application> application;
  private Binding<Flow> flow;
  private Binding<AppSession> appSession;
  private Binding<CarePlan> carePlan;
  private Binding<String> acceptDate;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public ModalConfirmCarePlanScreen$Presenter$$InjectAdapter() {
    // True marks the binding as a singleton, matching the presenter's annotation, so the graph
    // reuses one instance.
    super("com.pellenex.android.ofwwatch.ui.careplan.ModalConfirmCarePlanScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplan.ModalConfirmCarePlanScreen$Presenter", true, ModalConfirmCarePlanScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ModalConfirmCarePlanScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", ModalConfirmCarePlanScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ModalConfirmCarePlanScreen.Presenter.class, getClass().getClassLoader());
    carePlan = (Binding<CarePlan>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", ModalConfirmCarePlanScreen.Presenter.class, getClass().getClassLoader());
    // This key must equal the one the screen module's adapter registers for the named acceptDate
    // string.
    acceptDate = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=acceptDate)/java.lang.String", ModalConfirmCarePlanScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ModalConfirmCarePlanScreen.Presenter.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so it still links when
    // ViewPresenter has no injectable members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ModalConfirmCarePlanScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go into getBindings and the supertype goes into injectMembersBindings,
   * because only the former are needed before the object exists.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(flow);
    getBindings.add(appSession);
    getBindings.add(carePlan);
    getBindings.add(acceptDate);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public ModalConfirmCarePlanScreen.Presenter get() {
    // Values are read in the constructor's declared order: application, flow, session, care plan,
    // accept date, tracking helper.
    ModalConfirmCarePlanScreen.Presenter result = new ModalConfirmCarePlanScreen.Presenter(application.get(), flow.get(), appSession.get(), carePlan.get(), acceptDate.get(), trackingHelper.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ModalConfirmCarePlanScreen.Presenter object) {
    // Only the supertype's members are injected, because the presenter takes all of its own
    // dependencies through the constructor.
    supertype.injectMembers(object);
  }
}
