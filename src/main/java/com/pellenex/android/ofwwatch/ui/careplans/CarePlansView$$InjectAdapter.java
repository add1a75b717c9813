/*
 * Dagger 1 binding that fills a CarePlansView's injected fields. The Linker calls attach first to
 * resolve the Presenter binding and the CoreLayout members binding. injectMembers then sets
 * presenter and hands the same object to the CoreLayout binding for the base class's own fields,
 * so attach must have run before any injection.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CarePlansView$$InjectAdapter extends Binding<CarePlansView> implements MembersInjector<CarePlansView> {
  private Binding<CarePlansScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public CarePlansView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.careplans.CarePlansView", false, CarePlansView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<CarePlansScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen$Presenter", CarePlansView.class, getClass().getClassLoader());
    // The trailing flags pass false for must-have-injections and true for library, so CoreLayout
    // may have no injected members without failing the link.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CarePlansView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CarePlansView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
