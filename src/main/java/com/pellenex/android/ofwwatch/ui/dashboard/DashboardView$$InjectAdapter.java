/*
 * Performs member injection for DashboardView. attach asks the linker for the presenter binding
 * and for the members binding of the CoreLayout supertype, getDependencies reports both as
 * member-injection dependencies, and injectMembers sets the presenter field and then lets the
 * supertype binding fill the inherited members. attach must run before injectMembers, because both
 * bindings start out null.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a type's {@link javax.inject.Inject @Inject} members. This binding does
 * not support constructor parameter injection.
 */
public final class DashboardView$$InjectAdapter extends Binding<DashboardView>
    implements MembersInjector<DashboardView> {
  private Binding<DashboardScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public DashboardView$$InjectAdapter() {
    // No provide key and a non-singleton flag, so this binding only injects members and never
    // constructs a DashboardView.
    super(null, "members/com.pellenex.android.ofwwatch.ui.dashboard.DashboardView", false, DashboardView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<DashboardScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen$Presenter", DashboardView.class, getClass().getClassLoader());
    // The trailing false, true flags request a members-only binding for CoreLayout that may have
    // no @Inject members of its own.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", DashboardView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DashboardView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
