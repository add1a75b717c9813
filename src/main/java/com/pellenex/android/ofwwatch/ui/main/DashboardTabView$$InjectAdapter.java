/*
 * Fills in the presenter field of a DashboardTabView. The view has no injectable constructor, so
 * this binding only injects members, and the view passes itself in through Mortar.
 */
package com.pellenex.android.ofwwatch.ui.main;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} to inject {@code members/com.pellenex.android.ofwwatch.ui.main.DashboardTabView}.
 *
 * Note that this implementation is non-constructor injected.
 *
 * @see com.pellenex.android.ofwwatch.ui.main.DashboardTabView
 */
public final class DashboardTabView$$InjectAdapter extends Binding<DashboardTabView>
        implements MembersInjector<DashboardTabView> {
  private Binding<DashboardTab.Presenter> presenter;

  public DashboardTabView$$InjectAdapter() {
    // The null provide key means the graph cannot create this view, and false means it is not a
    // singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.main.DashboardTabView", false, DashboardTabView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<DashboardTab.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.main.DashboardTab$Presenter", DashboardTabView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The presenter is needed only for member injection.
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(DashboardTabView object) {
    // Direct assignment is why the presenter field is not private.
    object.presenter = presenter.get();
  }

}
