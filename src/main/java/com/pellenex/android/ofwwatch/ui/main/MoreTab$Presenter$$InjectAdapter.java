/*
 * Dagger binding that builds the singleton More tab presenter. attach resolves the flow parcer,
 * the app session and the members binding of FlowOwner, and getDependencies lists the first two as
 * constructor needs and the last as a member need. get constructs the presenter and then runs
 * superclass member injection on it.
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

public final class MoreTab$Presenter$$InjectAdapter extends Binding<MoreTab.Presenter> implements Provider<MoreTab.Presenter>, MembersInjector<MoreTab.Presenter> {
  private Binding<Parcer<Object>> flowParcer;
  private Binding<AppSession> appSession;
  private Binding<FlowOwner> supertype;

  public MoreTab$Presenter$$InjectAdapter() {
    // The true flag marks the binding as singleton, in step with the @Singleton annotation on the
    // presenter.
    super("com.pellenex.android.ofwwatch.ui.main.MoreTab$Presenter", "members/com.pellenex.android.ofwwatch.ui.main.MoreTab$Presenter", true, MoreTab.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", MoreTab.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", MoreTab.Presenter.class, getClass().getClassLoader());
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.util.FlowOwner", MoreTab.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flowParcer);
    getBindings.add(appSession);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MoreTab.Presenter get() {
    MoreTab.Presenter result = new MoreTab.Presenter(flowParcer.get(), appSession.get());
    // Fields declared on FlowOwner are filled only after the constructor returns, so the
    // constructor cannot rely on them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MoreTab.Presenter object) {
    supertype.injectMembers(object);
  }

}
