package com.pellenex.android.ofwwatch.ui.brands;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<BrandsView>} implementation
 * which satisfies a Dagger binding for {@link BrandsView} by satisfying
 * Dagger bindings according to the dependency kinds assigned to the corresponding
 * member bindings of the class.
 */
public final class BrandsView$$InjectAdapter extends Binding<BrandsView> implements MembersInjector<BrandsView> {
  private Binding<BrandsScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public BrandsView$$InjectAdapter() {
    // The null provide key means BrandsView is only members-injected, never constructed here, and
    // not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.brands.BrandsView", false, BrandsView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<BrandsScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.brands.BrandsScreen$Presenter", BrandsView.class, getClass().getClassLoader());
    // CoreLayout's members are requested without requiring it to have any.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", BrandsView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for Dagger's binding graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go in the members set because they fill an existing instance.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BrandsView object) {
    // The presenter is assigned before CoreLayout's own members are injected.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
