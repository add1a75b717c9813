/*
 * Fills the recipes view's injected fields: attach resolves the presenter and the parent layout's
 * members, and injectMembers assigns the presenter before injecting the inherited members.
 */
package com.pellenex.android.ofwwatch.ui.recipes;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RecipesView$$InjectAdapter extends Binding<RecipesView> implements MembersInjector<RecipesView> {
  private Binding<RecipesScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public RecipesView$$InjectAdapter() {
    // No provide key is given, so this binding only injects members and never constructs the view,
    // which is created through its layout constructor instead.
    super(null, "members/com.pellenex.android.ofwwatch.ui.recipes.RecipesView", false, RecipesView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<RecipesScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.recipes.RecipesScreen$Presenter", RecipesView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", RecipesView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(RecipesView object) {
    // The presenter binding is a singleton, so every view injected from the same graph receives
    // the same presenter.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
