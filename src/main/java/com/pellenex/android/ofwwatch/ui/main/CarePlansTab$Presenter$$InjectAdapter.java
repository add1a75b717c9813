/*
 * Lets the dependency graph build and member-inject the singleton CarePlansTab.Presenter from a
 * Parcer and an AppSession. attach resolves the two constructor bindings and a members binding for
 * the FlowOwner superclass, and getDependencies reports them for validation. get constructs the
 * presenter and then injects the superclass members. attach must run before get or injectMembers.
 */
package com.pellenex.android.ofwwatch.ui.main;

import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Parcer;

import java.util.Set;

import javax.inject.Provider;

public final class CarePlansTab$Presenter$$InjectAdapter extends Binding<CarePlansTab.Presenter> implements Provider<CarePlansTab.Presenter>, MembersInjector<CarePlansTab.Presenter> {
  private Binding<Parcer<Object>> flowParcer;
  private Binding<AppSession> appSession;
  private Binding<FlowOwner> supertype;

  public CarePlansTab$Presenter$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.main.CarePlansTab$Presenter", "members/com.pellenex.android.ofwwatch.ui.main.CarePlansTab$Presenter", true, CarePlansTab.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", CarePlansTab.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CarePlansTab.Presenter.class, getClass().getClassLoader());
    // The false and true flags request a members-only binding that need not have injectable
    // members and may come from a library module.
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.util.FlowOwner", CarePlansTab.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flowParcer);
    getBindings.add(appSession);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CarePlansTab.Presenter get() {
    CarePlansTab.Presenter result = new CarePlansTab.Presenter(flowParcer.get(), appSession.get());
    // Members are injected after construction, so the superclass fields are not yet set while the
    // constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CarePlansTab.Presenter object) {
    supertype.injectMembers(object);
  }
}
