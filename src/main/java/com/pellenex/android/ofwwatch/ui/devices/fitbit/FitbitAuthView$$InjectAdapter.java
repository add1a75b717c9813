/*
 * Supplies FitbitAuthView with its injected members. attach looks up the presenter binding and the
 * CoreLayout members binding, getDependencies reports both as field dependencies, and
 * injectMembers sets the presenter field and then lets the CoreLayout binding inject the inherited
 * members. attach must run before injectMembers, because both bindings are null until then.
 */
package com.pellenex.android.ofwwatch.ui.devices.fitbit;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FitbitAuthView$$InjectAdapter extends Binding<FitbitAuthView> implements MembersInjector<FitbitAuthView> {
  private Binding<FitbitAuthScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public FitbitAuthView$$InjectAdapter() {
    // A null provide key means the graph never creates this view itself; it only injects the
    // members of a view that already exists.
    super(null, "members/com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitAuthView", false, FitbitAuthView.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    presenter = (Binding<FitbitAuthScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitAuthScreen$Presenter", FitbitAuthView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", FitbitAuthView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(FitbitAuthView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
