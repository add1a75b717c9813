package com.pellenex.android.ofwwatch.ui.resources;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code @Inject} and {@code @Provides} methods for {@link ResourcesView}.
 * This file contains {@link Binding}s for the following:
 * <ul>
 * <li>{@link javax.inject.Inject @Inject} members.</li>
 * </ul>
 */
public final class ResourcesView$$InjectAdapter extends Binding<ResourcesView> implements MembersInjector<ResourcesView> {
  private Binding<ResourcesScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ResourcesView$$InjectAdapter() {
    // There is no provide key, because the view is built by the layout inflater, and this adapter
    // only fills its fields.
    super(null, "members/com.pellenex.android.ofwwatch.ui.resources.ResourcesView", false, ResourcesView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    presenter = (Binding<ResourcesScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.resources.ResourcesScreen$Presenter", ResourcesView.class, getClass().getClassLoader());
    // CoreLayout's members are optional and may have none to inject.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ResourcesView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ResourcesView object) {
    // The presenter comes from the screen scope, so recreated views share the same singleton.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
