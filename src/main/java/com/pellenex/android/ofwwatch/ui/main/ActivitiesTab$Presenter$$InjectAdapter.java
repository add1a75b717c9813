/*
 * Lets the dependency graph build and member-inject the singleton ActivitiesTab.Presenter. attach
 * resolves one binding for each constructor argument plus a members binding for the FlowOwner
 * superclass, and getDependencies reports these so the graph can check they exist. get builds the
 * presenter from the three resolved values and then injects the superclass members. attach must
 * run before get or injectMembers, because the binding fields start out null.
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

public final class ActivitiesTab$Presenter$$InjectAdapter extends Binding<ActivitiesTab.Presenter> implements Provider<ActivitiesTab.Presenter>, MembersInjector<ActivitiesTab.Presenter> {
  private Binding<Parcer<Object>> flowParcer;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<FlowOwner> supertype;

  public ActivitiesTab$Presenter$$InjectAdapter() {
    // The arguments are the provide key and the members key, and true marks the binding as a
    // singleton, matching @Singleton on the class.
    super("com.pellenex.android.ofwwatch.ui.main.ActivitiesTab$Presenter", "members/com.pellenex.android.ofwwatch.ui.main.ActivitiesTab$Presenter", true, ActivitiesTab.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", ActivitiesTab.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ActivitiesTab.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ActivitiesTab.Presenter.class, getClass().getClassLoader());
    // The superclass is requested as a members-only binding; the two flags say it need not have
    // injectable members and may come from a library module.
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.util.FlowOwner", ActivitiesTab.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flowParcer);
    getBindings.add(appSession);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ActivitiesTab.Presenter get() {
    ActivitiesTab.Presenter result = new ActivitiesTab.Presenter(flowParcer.get(), appSession.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActivitiesTab.Presenter object) {
    supertype.injectMembers(object);
  }
}
