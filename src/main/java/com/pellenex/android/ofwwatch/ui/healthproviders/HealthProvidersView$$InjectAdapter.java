package com.pellenex.android.ofwwatch.ui.healthproviders;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding dagger binding} for field
 * and method injection on members of {@link com.pellenex.android.ofwwatch.ui.healthproviders.HealthProvidersView}.
 */
public final class HealthProvidersView$$InjectAdapter extends Binding<HealthProvidersView> implements MembersInjector<HealthProvidersView> {
  private Binding<HealthProvidersScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public HealthProvidersView$$InjectAdapter() {
    // The "members/" key asks only for field injection of HealthProvidersView, with no provided
    // key and not as a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.healthproviders.HealthProvidersView", false, HealthProvidersView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The nested Presenter is looked up by its binary name, with "$" separating it from the outer
    // class.
    presenter = (Binding<HealthProvidersScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.healthproviders.HealthProvidersScreen$Presenter", HealthProvidersView.class, getClass().getClassLoader());
    // Requests the superclass members binding, so fields declared in CoreLayout are injected too.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", HealthProvidersView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally collect dependencies for bindings and providers.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the members of {@link com.pellenex.android.ofwwatch.ui.healthproviders.HealthProvidersView},
   * including those of its superclass.
   */
  @Override public void injectMembers(HealthProvidersView object) {
    // Sets the presenter field first, then injects the CoreLayout members.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
