/*
 * Dagger member injector for CarePlanPagesView. attach looks up the presenter binding and
 * CoreLayout's members binding, and getDependencies reports both as members-injection
 * dependencies. injectMembers sets the presenter field and then runs the CoreLayout injection on
 * the same object, so attach must run first.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CarePlanPagesView$$InjectAdapter extends Binding<CarePlanPagesView> implements MembersInjector<CarePlanPagesView> {
  private Binding<CarePlanPagesScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public CarePlanPagesView$$InjectAdapter() {
    // Only a members key is given and the provide key is null, so this binding fills fields on an
    // existing view and does not construct one; false marks it non-singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanPagesView", false, CarePlanPagesView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<CarePlanPagesScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanPagesScreen$Presenter", CarePlanPagesView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CarePlanPagesView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CarePlanPagesView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
