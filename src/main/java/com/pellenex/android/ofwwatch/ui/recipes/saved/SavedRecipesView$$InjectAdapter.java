/*
 * Injects SavedRecipesView's fields from a Dagger graph. The graph does not construct this view,
 * so the binding has no provide key and only fills members. injectMembers sets the presenter from
 * its singleton binding, then injects CoreLayout's members.
 */
package com.pellenex.android.ofwwatch.ui.recipes.saved;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing members injection only.
 *
 */
public final class SavedRecipesView$$InjectAdapter extends Binding<SavedRecipesView> implements MembersInjector<SavedRecipesView> {
  private Binding<SavedRecipesScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public SavedRecipesView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.recipes.saved.SavedRecipesView", false, SavedRecipesView.class);
  }

  @Override public void attach(Linker linker) {
    // This key has no members/ prefix, so it resolves to the presenter's provide binding and
    // yields the shared singleton instance.
    presenter = (Binding<SavedRecipesScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.recipes.saved.SavedRecipesScreen$Presenter", SavedRecipesView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", SavedRecipesView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Both bindings go in the members set because the view is only member-injected, never built by
   * the graph.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(SavedRecipesView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
