/*
 * Builds CarePlanEndScreen.Presenter instances for the Dagger object graph. attach asks the Linker
 * for one binding per constructor argument and one for the members of ViewPresenter.
 * getDependencies then reports them so the graph can check and prepare them. get builds the
 * presenter from the resolved bindings and then injects the inherited fields. attach must run
 * before get or injectMembers, because every binding field stays null until it does.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binder} of {@link CarePlanEndScreen.Presenter}.  Use this class to register {@link CarePlanEndScreen.Presenter}
 * for injection and to inject the members of {@link CarePlanEndScreen.Presenter}.
 */
public final class CarePlanEndScreen$Presenter$$InjectAdapter extends Binding<CarePlanEndScreen.Presenter> implements Provider<CarePlanEndScreen.Presenter>, MembersInjector<CarePlanEndScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<Flow> carePlanScreenFlow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<Journal> journal;
  private Binding<CarePlan> carePlan;
  private Binding<TrackingHelper> trackingHelper;
  /**
   * Binding for the members of the ViewPresenter superclass, used only to inject fields declared
   * there.
   */
  private Binding<ViewPresenter> supertype;

  public CarePlanEndScreen$Presenter$$InjectAdapter() {
    // The first key is used to provide instances and the second to inject members; the true flag
    // matches the @Singleton annotation on Presenter.
    super("com.pellenex.android.ofwwatch.ui.careplan.CarePlanEndScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanEndScreen$Presenter", true, CarePlanEndScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", CarePlanEndScreen.Presenter.class, getClass().getClassLoader());
    // The qualifier is part of the key string, so this must match exactly the key that
    // CarePlanEndScreen.Module contributes for its named Flow.
    carePlanScreenFlow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=CarePlanEndScreenFlow)/flow.Flow", CarePlanEndScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CarePlanEndScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", CarePlanEndScreen.Presenter.class, getClass().getClassLoader());
    carePlan = (Binding<CarePlan>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", CarePlanEndScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CarePlanEndScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true flags relax the checks on this supertype members binding, so it
    // links even if ViewPresenter declares no injectable fields.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CarePlanEndScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for injection
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings; the supertype goes into injectMembersBindings
    // because it serves only field injection.
    getBindings.add(flow);
    getBindings.add(carePlanScreenFlow);
    getBindings.add(actionBarPresenter);
    getBindings.add(journal);
    getBindings.add(carePlan);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance of {@link CarePlanEndScreen.Presenter}.
   * Injects the dependencies of {@code CarePlanEndScreen.Presenter}.
   */
  @Override
  public CarePlanEndScreen.Presenter get() {
    // Argument order must follow the Presenter constructor: plain Flow, named Flow,
    // ActionBarPresenter, Journal, CarePlan, TrackingHelper. Swapping the two Flow bindings would
    // still compile but would give the presenter the wrong flow.
    CarePlanEndScreen.Presenter result = new CarePlanEndScreen.Presenter(flow.get(), carePlanScreenFlow.get(), actionBarPresenter.get(), journal.get(), carePlan.get(), trackingHelper.get());
    // Fields run through the supertype binding after construction, so they are set before the
    // instance is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance of
   * {@code CarePlanEndScreen.Presenter}.
   */
  @Override
  public void injectMembers(CarePlanEndScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
