/*
 * Builds and field-injects ExternalOnboardingPresenter.Presenter for a Dagger graph. attach
 * resolves bindings for the Parcer and ActionBarPresenter constructor arguments and a members
 * binding for the FlowOwner superclass. get constructs the presenter from the two provided values
 * and then runs members injection, so superclass fields are filled before the instance is
 * returned. The true passed to the superclass constructor marks the binding as a singleton,
 * matching the class's scope annotation.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Parcer;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ExternalOnboardingPresenter.Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the constructor is supported.
 * <li>Injecting into fields is supported.
 * </ul>
 */
public final class ExternalOnboardingPresenter$Presenter$$InjectAdapter
    extends Binding<ExternalOnboardingPresenter.Presenter>
    implements Provider<ExternalOnboardingPresenter.Presenter>, MembersInjector<ExternalOnboardingPresenter.Presenter> {
  private Binding<Parcer<Object>> parcer;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<FlowOwner> supertype;

  public ExternalOnboardingPresenter$Presenter$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingPresenter$Presenter", "members/com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingPresenter$Presenter", true, ExternalOnboardingPresenter.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    parcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", ExternalOnboardingPresenter.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ExternalOnboardingPresenter.Presenter.class, getClass().getClassLoader());
    // The members key asks only for injection into FlowOwner's fields; the trailing flags allow
    // FlowOwner to have no injectable members and mark the request as library.
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.util.FlowOwner", ExternalOnboardingPresenter.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parcer);
    getBindings.add(actionBarPresenter);
    // The supertype goes into the members set rather than getBindings because it injects fields of
    // an existing object instead of providing one.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ExternalOnboardingPresenter.Presenter get() {
    // Construction comes first and injection second; FlowOwner's injected fields are unset inside
    // the constructor.
    ExternalOnboardingPresenter.Presenter result = new ExternalOnboardingPresenter.Presenter(parcer.get(), actionBarPresenter.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ExternalOnboardingPresenter.Presenter object) {
    // Presenter declares no injected fields of its own, so members injection is delegated entirely
    // to the FlowOwner binding.
    supertype.injectMembers(object);
  }

}
