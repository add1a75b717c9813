/*
 * Dagger binding that fills a CarePlanPropView's injected fields: attach looks up the presenter
 * binding by its class key and the CoreLayout members binding, getDependencies reports both as
 * members-injection dependencies, and injectMembers assigns the presenter before passing the
 * object to the supertype binding. Both fields stay null until attach runs, so attach must come
 * before injectMembers.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the presenter of {@link CarePlanPropView} and the members of its
 * {@link CoreLayout} supertype.
 */
public final class CarePlanPropView$$InjectAdapter extends Binding<CarePlanPropView> implements MembersInjector<CarePlanPropView> {
  private Binding<CarePlanPropScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public CarePlanPropView$$InjectAdapter() {
    // The null provide key means this binding only injects members of an existing view and never
    // constructs one; false marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropView", false, CarePlanPropView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<CarePlanPropScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropScreen$Presenter", CarePlanPropView.class, getClass().getClassLoader());
    // Passing false for mustHaveInjections accepts a CoreLayout with no injectable fields, and
    // true marks the request as a library binding.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CarePlanPropView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CarePlanPropView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
