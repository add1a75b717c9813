/*
 * Dagger members-injection binding for CarePlanHomeView. attach looks up the presenter binding and
 * CoreLayout's members binding through the Linker, and getDependencies reports both as
 * members-injection dependencies. injectMembers sets the presenter field and then hands the same
 * object to the supertype binding, so CoreLayout's own injected fields are filled too. attach must
 * run before injectMembers, or both bindings are still null.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} from the fields of a
 * class to an instance of that class.
 */
public final class CarePlanHomeView$$InjectAdapter extends Binding<CarePlanHomeView>
    implements MembersInjector<CarePlanHomeView> {

  private Binding<CarePlanHomeScreen.Presenter> presenter;

  private Binding<CoreLayout> supertype;

  public CarePlanHomeView$$InjectAdapter() {
    // The null provide key means this binding offers no instance of its own; it only injects
    // members into an existing view, and it is not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanHomeView", false, CarePlanHomeView.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override public void attach(Linker linker) {
    presenter = (Binding<CarePlanHomeScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.careplan.CarePlanHomeScreen$Presenter", CarePlanHomeView.class, getClass().getClassLoader());
    // With the false and true flags, the supertype binding still resolves if CoreLayout has no
    // injected fields of its own.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CarePlanHomeView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override public void injectMembers(CarePlanHomeView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
