/*
 * Dagger members binding for MoreTabView. attach looks up the singleton More tab presenter,
 * getDependencies reports it, and injectMembers stores the provided instance in the view's
 * presenter field.
 */
package com.pellenex.android.ofwwatch.ui.main;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MoreTabView$$InjectAdapter extends Binding<MoreTabView> implements MembersInjector<MoreTabView> {
  private Binding<MoreTab.Presenter> presenter;

  public MoreTabView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.main.MoreTabView", false, MoreTabView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<MoreTab.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.main.MoreTab$Presenter", MoreTabView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(MoreTabView object) {
    // attach must have run first, or the presenter binding is still null here.
    object.presenter = presenter.get();
  }

}
