/*
 * Builds and injects DietPlanTab.Presenter for Dagger's object graph. attach asks the Linker for
 * one binding per constructor argument, plus the members binding of FlowOwner. getDependencies
 * reports these bindings so the graph can be validated. get calls the constructor with the
 * resolved values and then runs FlowOwner's member injection. Every binding field stays null until
 * attach has run, so the Linker must attach this adapter before get or injectMembers is called.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Parcer;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger Adapter for {@link DietPlanTab.Presenter}.
 */
public final class DietPlanTab$Presenter$$InjectAdapter extends Binding<DietPlanTab.Presenter> implements Provider<DietPlanTab.Presenter>, MembersInjector<DietPlanTab.Presenter> {
  private Binding<Parcer<Object>> flowParcer;
  private Binding<AppSession> appSession;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<Application> application;
  /**
   * Members binding of the superclass, requested with the extra flags false and true; it injects
   * FlowOwner's fields into an existing object instead of building one.
   */
  private Binding<FlowOwner> supertype;

  public DietPlanTab$Presenter$$InjectAdapter() {
    // The true argument marks the binding as a singleton, matching the @Singleton on the
    // presenter, so the graph keeps one instance.
    super("com.pellenex.android.ofwwatch.ui.main.DietPlanTab$Presenter", "members/com.pellenex.android.ofwwatch.ui.main.DietPlanTab$Presenter", true, DietPlanTab.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", DietPlanTab.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", DietPlanTab.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", DietPlanTab.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DietPlanTab.Presenter.class, getClass().getClassLoader());
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.util.FlowOwner", DietPlanTab.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go to getBindings and the superclass injection goes to
    // injectMembersBindings, which mirrors how get and injectMembers use them.
    getBindings.add(flowParcer);
    getBindings.add(appSession);
    getBindings.add(carePlanHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DietPlanTab.Presenter get() {
    DietPlanTab.Presenter result = new DietPlanTab.Presenter(flowParcer.get(), appSession.get(), carePlanHelper.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DietPlanTab.Presenter object) {
    supertype.injectMembers(object);
  }

}
