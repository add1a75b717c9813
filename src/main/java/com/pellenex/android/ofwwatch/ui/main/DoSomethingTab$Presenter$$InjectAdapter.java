/*
 * Builds and injects DoSomethingTab.Presenter for Dagger's object graph. attach resolves bindings
 * for the three constructor arguments and for FlowOwner's members. get constructs the presenter
 * from these bindings and then applies FlowOwner's member injection. The binding fields are null
 * until the Linker has called attach, so get and injectMembers depend on that order.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Parcer;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger Adapter for {@link DoSomethingTab.Presenter}.
 */
public final class DoSomethingTab$Presenter$$InjectAdapter extends Binding<DoSomethingTab.Presenter> implements Provider<DoSomethingTab.Presenter>, MembersInjector<DoSomethingTab.Presenter> {
  private Binding<Parcer<Object>> flowParcer;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<FlowOwner> supertype;

  public DoSomethingTab$Presenter$$InjectAdapter() {
    // The true argument registers the binding as a singleton, matching the presenter's @Singleton
    // annotation.
    super("com.pellenex.android.ofwwatch.ui.main.DoSomethingTab$Presenter", "members/com.pellenex.android.ofwwatch.ui.main.DoSomethingTab$Presenter", true, DoSomethingTab.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", DoSomethingTab.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", DoSomethingTab.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DoSomethingTab.Presenter.class, getClass().getClassLoader());
    // Requested with flags false and true, this members binding injects the fields declared on
    // FlowOwner into the presenter.
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.util.FlowOwner", DoSomethingTab.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flowParcer);
    getBindings.add(appSession);
    getBindings.add(application);
    // Only the superclass binding is listed as a members dependency, because the presenter's own
    // dependencies all arrive through the constructor.
    injectMembersBindings.add(supertype);
  }

  @Override
  public DoSomethingTab.Presenter get() {
    DoSomethingTab.Presenter result = new DoSomethingTab.Presenter(flowParcer.get(), appSession.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DoSomethingTab.Presenter object) {
    supertype.injectMembers(object);
  }

}
