/*
 * Injects the members of a RecipeSearchView through Dagger. attach looks up two bindings through
 * the Linker: the presenter binding and the CoreLayout members binding. getDependencies reports
 * both of them as members-injection dependencies. injectMembers sets the presenter field and then
 * hands the same object to the CoreLayout binding, so the superclass fields are filled too. attach
 * has to run before injectMembers, because both binding fields stay null until it does.
 */
package com.pellenex.android.ofwwatch.ui.recipes.search;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RecipeSearchView$$InjectAdapter extends Binding<RecipeSearchView> implements MembersInjector<RecipeSearchView> {
  private Binding<RecipeSearchScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public RecipeSearchView$$InjectAdapter() {
    // The provide key is null, so this binding can only inject an existing view and never creates
    // one.
    super(null, "members/com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchView", false, RecipeSearchView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<RecipeSearchScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchScreen$Presenter", RecipeSearchView.class, getClass().getClassLoader());
    // The binding is requested by its "members/" key, so only CoreLayout's injected fields are
    // handled, not its construction.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", RecipeSearchView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(RecipeSearchView object) {
    object.presenter = presenter.get();
    // The presenter is assigned first, and then the superclass members are injected into the same
    // instance.
    supertype.injectMembers(object);
  }

}
