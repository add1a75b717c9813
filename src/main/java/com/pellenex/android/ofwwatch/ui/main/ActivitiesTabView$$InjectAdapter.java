/*
 * Member-injects the presenter field of ActivitiesTabView from the ActivitiesTab.Presenter
 * binding. The null provide key and the false singleton flag mean the graph can only inject a view
 * that already exists and never constructs one. attach must run before injectMembers.
 */
package com.pellenex.android.ofwwatch.ui.main;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActivitiesTabView$$InjectAdapter extends Binding<ActivitiesTabView> implements MembersInjector<ActivitiesTabView> {
  private Binding<ActivitiesTab.Presenter> presenter;

  public ActivitiesTabView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.main.ActivitiesTabView", false, ActivitiesTabView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<ActivitiesTab.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.main.ActivitiesTab$Presenter", ActivitiesTabView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency so the graph validates the presenter binding.
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(ActivitiesTabView object) {
    object.presenter = presenter.get();
  }
}
