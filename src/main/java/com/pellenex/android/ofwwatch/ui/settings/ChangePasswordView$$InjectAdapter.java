/*
 * Fills the injected fields of a ChangePasswordView. attach looks up the presenter binding and the
 * members injector of CoreLayout, and getDependencies reports both. injectMembers sets the
 * presenter field, then lets CoreLayout fill its own fields on the same object. attach must run
 * before injectMembers, since both bindings stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChangePasswordView$$InjectAdapter extends Binding<ChangePasswordView> implements MembersInjector<ChangePasswordView> {
  private Binding<ChangePasswordScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ChangePasswordView$$InjectAdapter() {
    // The null provide key means this binding only injects members of an existing view and never
    // constructs one.
    super(null, "members/com.pellenex.android.ofwwatch.ui.settings.ChangePasswordView", false, ChangePasswordView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<ChangePasswordScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.settings.ChangePasswordScreen$Presenter", ChangePasswordView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ChangePasswordView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ChangePasswordView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
