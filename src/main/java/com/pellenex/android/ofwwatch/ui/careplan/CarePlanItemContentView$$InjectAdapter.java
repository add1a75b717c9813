/*
 * Dagger member-injection binding for CarePlanItemContentView. attach asks the Linker for the
 * presenter binding and for the CoreLayout members binding, and getDependencies reports both to
 * the graph. injectMembers sets the presenter field and then runs the superclass injection on the
 * same object. attach must run before injectMembers, because both binding fields stay null until
 * then.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CarePlanItemContentView$$InjectAdapter extends Binding<CarePlanItemContentView> implements MembersInjector<CarePlanItemContentView> {
  private Binding<CarePlanItemContentScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public CarePlanItemContentView$$InjectAdapter() {
    // The provide key is null and the singleton flag is false, so this binding can only inject
    // members into an existing view and never creates one.
    super(null, "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentView", false, CarePlanItemContentView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<CarePlanItemContentScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentScreen$Presenter", CarePlanItemContentView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CarePlanItemContentView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CarePlanItemContentView object) {
    object.presenter = presenter.get();
    // The superclass members go through their own binding so that CoreLayout's injected fields are
    // filled on this subclass instance as well.
    supertype.injectMembers(object);
  }

}
