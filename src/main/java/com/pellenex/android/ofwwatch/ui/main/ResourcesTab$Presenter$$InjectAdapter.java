/*
 * Dagger binding that creates the singleton Resources tab presenter from three constructor
 * dependencies (the flow parcer, the app session and the Application) and then runs FlowOwner's
 * member injection on it. attach resolves all four bindings through the linker, and
 * getDependencies files the three as get bindings and the superclass as a members binding. get
 * ties them together.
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

public final class ResourcesTab$Presenter$$InjectAdapter extends Binding<ResourcesTab.Presenter> implements Provider<ResourcesTab.Presenter>, MembersInjector<ResourcesTab.Presenter> {
  private Binding<Parcer<Object>> flowParcer;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<FlowOwner> supertype;

  public ResourcesTab$Presenter$$InjectAdapter() {
    // The true flag marks the binding as singleton, in step with @Singleton on the presenter.
    super("com.pellenex.android.ofwwatch.ui.main.ResourcesTab$Presenter", "members/com.pellenex.android.ofwwatch.ui.main.ResourcesTab$Presenter", true, ResourcesTab.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", ResourcesTab.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ResourcesTab.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ResourcesTab.Presenter.class, getClass().getClassLoader());
    // Requests FlowOwner's members-only binding so fields declared there are filled for this
    // presenter.
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.util.FlowOwner", ResourcesTab.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flowParcer);
    getBindings.add(appSession);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ResourcesTab.Presenter get() {
    // Constructor arguments come from the bindings in the order the constructor declares them, and
    // member injection follows.
    ResourcesTab.Presenter result = new ResourcesTab.Presenter(flowParcer.get(), appSession.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ResourcesTab.Presenter object) {
    supertype.injectMembers(object);
  }

}
