/*
 * Dagger binding that creates the singleton Profile tab presenter. attach resolves the flow
 * parcer, the app session and the FlowOwner members binding, and getDependencies reports the first
 * two as constructor needs and the last as a member need. get builds the presenter and then runs
 * superclass injection on it.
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

public final class ProfileTab$Presenter$$InjectAdapter extends Binding<ProfileTab.Presenter> implements Provider<ProfileTab.Presenter>, MembersInjector<ProfileTab.Presenter> {
  private Binding<Parcer<Object>> flowParcer;
  private Binding<AppSession> appSession;
  private Binding<FlowOwner> supertype;

  public ProfileTab$Presenter$$InjectAdapter() {
    // The first key is the provide key and the second is the members key; true marks the binding
    // as singleton.
    super("com.pellenex.android.ofwwatch.ui.main.ProfileTab$Presenter", "members/com.pellenex.android.ofwwatch.ui.main.ProfileTab$Presenter", true, ProfileTab.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", ProfileTab.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ProfileTab.Presenter.class, getClass().getClassLoader());
    // The members-only key for FlowOwner lets fields declared on the superclass be injected for
    // this subclass.
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.util.FlowOwner", ProfileTab.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flowParcer);
    getBindings.add(appSession);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileTab.Presenter get() {
    ProfileTab.Presenter result = new ProfileTab.Presenter(flowParcer.get(), appSession.get());
    // Runs after construction, so FlowOwner's injected fields are still unset while the
    // constructor executes.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileTab.Presenter object) {
    supertype.injectMembers(object);
  }

}
