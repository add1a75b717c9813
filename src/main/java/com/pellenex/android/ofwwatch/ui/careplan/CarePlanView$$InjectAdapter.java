/*
 * Wires dependency injection for CarePlanView. attach resolves two bindings by key: the screen
 * presenter and the members binding of the CoreLayout superclass. getDependencies reports both as
 * members-injection dependencies. injectMembers then fills the presenter field and delegates the
 * inherited fields to the supertype binding, so attach must run before injectMembers.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding<T>} implementation for {@link
 * com.pellenex.android.ofwwatch.ui.careplan.CarePlanView}.
 */
public final class CarePlanView$$InjectAdapter extends Binding<CarePlanView> implements MembersInjector<CarePlanView> {
  /**
   * Provides the instance assigned to CarePlanView.presenter; it stays null until attach runs.
   */
  private Binding<CarePlanScreen.Presenter> presenter;
  /**
   * Injects the fields CarePlanView inherits from CoreLayout.
   */
  private Binding<CoreLayout> supertype;

  public CarePlanView$$InjectAdapter() {
    // A null provide key means this adapter only injects members and never constructs CarePlanView
    // itself.
    super(null, "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanView", false, CarePlanView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<CarePlanScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen$Presenter", CarePlanView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CarePlanView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CarePlanView object) {
    object.presenter = presenter.get();
    // The superclass fields are injected after the own field.
    supertype.injectMembers(object);
  }

}
