/*
 * Dagger members-injection binding for OnBoardingView. attach asks the linker for the presenter
 * binding and for CoreLayout's members binding, and getDependencies reports both. injectMembers
 * sets the presenter field, then lets the CoreLayout binding fill the inherited fields. attach
 * must run before injectMembers, because both binding fields start null.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OnBoardingView$$InjectAdapter extends Binding<OnBoardingView> implements MembersInjector<OnBoardingView> {
  private Binding<OnBoardingScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public OnBoardingView$$InjectAdapter() {
    // A null provide key means this binding only injects an existing view and cannot construct
    // one; false marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingView", false, OnBoardingView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<OnBoardingScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen$Presenter", OnBoardingView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", OnBoardingView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(OnBoardingView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
