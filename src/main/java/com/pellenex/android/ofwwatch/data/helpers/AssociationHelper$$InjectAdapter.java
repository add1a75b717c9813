/*
 * Dagger 1 binding that creates AssociationHelper from its single AssociationService dependency.
 * attach resolves the service binding by its class-name key, getDependencies reports it to the
 * graph, and get builds a helper from the service instance.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.api.services.AssociationService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AssociationHelper$$InjectAdapter extends Binding<AssociationHelper> implements Provider<AssociationHelper> {
  private Binding<AssociationService> associationService;

  public AssociationHelper$$InjectAdapter() {
    // The false flag means no singleton, so each get call builds a new helper.
    super("com.pellenex.android.ofwwatch.data.helpers.AssociationHelper", "members/com.pellenex.android.ofwwatch.data.helpers.AssociationHelper", false, AssociationHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The key is the service's fully qualified class name, requested on behalf of
    // AssociationHelper.
    associationService = (Binding<AssociationService>)linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.AssociationService", AssociationHelper.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(associationService);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override public AssociationHelper get() {
    // Requires attach to have run first; otherwise the service binding is still null.
    AssociationHelper result = new AssociationHelper(associationService.get());
    return result;
  }

}
