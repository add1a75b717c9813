/*
 * Builds CorePresenter.Presenter for Dagger. In get, the Parcer and ActionBarPresenter bindings
 * linked in attach go to the constructor, and then any injectable members declared on FlowOwner
 * are filled through the supertype binding.
 */
package com.pellenex.android.ofwwatch.core;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Parcer;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs and injects {@link CorePresenter.Presenter}.
 */
public final class CorePresenter$Presenter$$InjectAdapter extends Binding<CorePresenter.Presenter> implements Provider<CorePresenter.Presenter>, MembersInjector<CorePresenter.Presenter> {
  private Binding<Parcer<Object>> flowParcer;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<FlowOwner> supertype;

  public CorePresenter$Presenter$$InjectAdapter() {
    // The true makes one instance per graph, and the second key is the one used to inject members
    // into an existing object.
    super("com.pellenex.android.ofwwatch.core.CorePresenter$Presenter", "members/com.pellenex.android.ofwwatch.core.CorePresenter$Presenter", true, CorePresenter.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", CorePresenter.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CorePresenter.Presenter.class, getClass().getClassLoader());
    // The extra flags let FlowOwner have no injectable members without the lookup failing.
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.util.FlowOwner", CorePresenter.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flowParcer);
    getBindings.add(actionBarPresenter);
    // The supertype goes in the members set because it only injects an object that already exists
    // and never makes one.
    injectMembersBindings.add(supertype);
  }

  @Override
  public CorePresenter.Presenter get() {
    CorePresenter.Presenter result = new CorePresenter.Presenter(flowParcer.get(), actionBarPresenter.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CorePresenter.Presenter object) {
    supertype.injectMembers(object);
  }

}
