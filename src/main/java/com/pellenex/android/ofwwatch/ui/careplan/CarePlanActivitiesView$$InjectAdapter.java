/*
 * Injects the presenter field of CarePlanActivitiesView and then the fields inherited from
 * CoreLayout. The attach method must resolve both bindings before injectMembers runs.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CarePlanActivitiesView$$InjectAdapter extends Binding<CarePlanActivitiesView> implements MembersInjector<CarePlanActivitiesView> {
  private Binding<CarePlanActivitiesScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public CarePlanActivitiesView$$InjectAdapter() {
    // The null provide key means the graph can only inject fields into an existing view, never
    // create one; the view calls Mortar.inject from its constructor for this.
    super(null, "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivitiesView", false, CarePlanActivitiesView.class);
  }

  /**
   * Used internally link bindings/providers together at injector creation time.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<CarePlanActivitiesScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivitiesScreen$Presenter", CarePlanActivitiesView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CarePlanActivitiesView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CarePlanActivitiesView object) {
    // The presenter comes from the Presenter binding, so the view receives the same singleton
    // instance that the graph supplies.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
