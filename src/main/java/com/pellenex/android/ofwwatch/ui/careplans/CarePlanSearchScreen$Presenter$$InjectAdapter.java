/*
 * Creates and fills CarePlanSearchScreen.Presenter from the object graph. attach must run first:
 * it asks the Linker for each dependency by key and stores the returned Binding in a field.
 * getDependencies then reports the seven constructor bindings separately from the two field
 * bindings and the ViewPresenter members binding. get builds the presenter from the seven
 * constructor bindings, in declared order, and then calls injectMembers, which sets the two
 * @Inject fields and lets the ViewPresenter binding inject the superclass members. The third
 * constructor argument marks the binding as a singleton, matching @Singleton on the presenter.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@link dagger.internal.Binding} implementation which uses injected constructor, fields, or methods
 * to create and inject instances of a class.
 */
public final class CarePlanSearchScreen$Presenter$$InjectAdapter extends Binding<CarePlanSearchScreen.Presenter> implements Provider<CarePlanSearchScreen.Presenter>, MembersInjector<CarePlanSearchScreen.Presenter> {
  /**
   * Each field stays null until attach runs, so get and injectMembers must not be called before
   * linking.
   */
  private Binding<Flow> parameter_flow;
  private Binding<ActionBarPresenter> parameter_actionBarPresenter;
  private Binding<ActionBarPresenter.Config> parameter_actionBarConfig;
  private Binding<CarePlanHelper> parameter_carePlanHelper;
  private Binding<TrackingHelper> parameter_trackingHelper;
  private Binding<AppSession> parameter_appSession;
  private Binding<CarePlan.CarePlanSection> parameter_carePlanSection;
  private Binding<WindowOwnerPresenter> field_windowOwnerPresenter;
  private Binding<Application> field_application;
  private Binding<ViewPresenter> supertype;

  public CarePlanSearchScreen$Presenter$$InjectAdapter() {
    // Arguments are the provide key, the members key, the singleton flag and the class that
    // requires the binding.
    super("com.pellenex.android.ofwwatch.ui.careplans.CarePlanSearchScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplans.CarePlanSearchScreen$Presenter", true, CarePlanSearchScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The qualified key must equal the one registered by the module adapter, or the linker cannot
    // resolve the Flow.
    parameter_flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=CarePlansSearchScreenFlow)/flow.Flow", CarePlanSearchScreen.Presenter.class, getClass().getClassLoader());
    parameter_actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CarePlanSearchScreen.Presenter.class, getClass().getClassLoader());
    parameter_actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", CarePlanSearchScreen.Presenter.class, getClass().getClassLoader());
    parameter_carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", CarePlanSearchScreen.Presenter.class, getClass().getClassLoader());
    parameter_trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CarePlanSearchScreen.Presenter.class, getClass().getClassLoader());
    parameter_appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CarePlanSearchScreen.Presenter.class, getClass().getClassLoader());
    parameter_carePlanSection = (Binding<CarePlan.CarePlanSection>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", CarePlanSearchScreen.Presenter.class, getClass().getClassLoader());
    field_windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", CarePlanSearchScreen.Presenter.class, getClass().getClassLoader());
    field_application = (Binding<Application>) linker.requestBinding("android.app.Application", CarePlanSearchScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags pass mustHaveInjections as false and library as true, so a ViewPresenter
    // without injectable members is accepted without error.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CarePlanSearchScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather the dependencies of a given Binding
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_flow);
    getBindings.add(parameter_actionBarPresenter);
    getBindings.add(parameter_actionBarConfig);
    getBindings.add(parameter_carePlanHelper);
    getBindings.add(parameter_trackingHelper);
    getBindings.add(parameter_appSession);
    getBindings.add(parameter_carePlanSection);
    injectMembersBindings.add(field_windowOwnerPresenter);
    injectMembersBindings.add(field_application);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CarePlanSearchScreen.Presenter get() {
    // Arguments must follow the constructor's parameter order: flow, action bar presenter, config,
    // care plan helper, tracking helper, session, section.
    CarePlanSearchScreen.Presenter result = new CarePlanSearchScreen.Presenter(parameter_flow.get(), parameter_actionBarPresenter.get(), parameter_actionBarConfig.get(), parameter_carePlanHelper.get(), parameter_trackingHelper.get(), parameter_appSession.get(), parameter_carePlanSection.get());
    // Field injection has to follow construction, so the two @Inject fields are still null while
    // the constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CarePlanSearchScreen.Presenter object) {
    // Direct assignment works only because these fields are package-visible and this class shares
    // the presenter's package.
    object.windowOwnerPresenter = field_windowOwnerPresenter.get();
    object.application = field_application.get();
    supertype.injectMembers(object);
  }

}
