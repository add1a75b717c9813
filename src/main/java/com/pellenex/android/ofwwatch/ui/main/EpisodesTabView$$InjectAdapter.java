/*
 * Dagger binding that fills the presenter field of an EpisodesTabView. attach resolves the
 * presenter binding through the linker, getDependencies reports it as a member dependency, and
 * injectMembers copies the provided instance into the view.
 */
package com.pellenex.android.ofwwatch.ui.main;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EpisodesTabView$$InjectAdapter extends Binding<EpisodesTabView> implements MembersInjector<EpisodesTabView> {
  private Binding<EpisodesTab.Presenter> presenter;

  public EpisodesTabView$$InjectAdapter() {
    // A null provide key registers only the members key, so this adapter injects views that
    // already exist rather than creating them.
    super(null, "members/com.pellenex.android.ofwwatch.ui.main.EpisodesTabView", false, EpisodesTabView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<EpisodesTab.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.main.EpisodesTab$Presenter", EpisodesTabView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(EpisodesTabView object) {
    object.presenter = presenter.get();
  }

}
