/*
 * Sets the injected members of MiniWebsitesView. attach links the presenter binding and the
 * CoreLayout members binding. injectMembers assigns the presenter field first and then lets
 * CoreLayout inject its own members.
 */
package com.pellenex.android.ofwwatch.ui.miniwebsites;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of {@link com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesView}.
 */
public final class MiniWebsitesView$$InjectAdapter extends Binding<com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesView> implements MembersInjector<MiniWebsitesView> {
  private Binding<MiniWebsitesScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public MiniWebsitesView$$InjectAdapter() {
    // The null provide key means the view can only be member-injected, never constructed by the
    // graph.
    super(null, "members/com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesView", false, com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<MiniWebsitesScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen$Presenter", MiniWebsitesView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", MiniWebsitesView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather the dependencies of this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(MiniWebsitesView object) {
    // The presenter is a singleton in its scope, so each view injected from the same graph
    // receives the same presenter.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
