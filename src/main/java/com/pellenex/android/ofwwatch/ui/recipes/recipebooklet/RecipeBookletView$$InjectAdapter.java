/*
 * Dagger members-injection binding that fills the injected fields of an already-built
 * RecipeBookletView; it never constructs one. attach must run first: it resolves the presenter
 * binding and the CoreLayout members binding. getDependencies reports both as members-injection
 * dependencies, and injectMembers sets the presenter before running the superclass's own
 * injection.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recipebooklet;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RecipeBookletView$$InjectAdapter extends Binding<RecipeBookletView> implements MembersInjector<RecipeBookletView> {
  private Binding<RecipeBookletScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public RecipeBookletView$$InjectAdapter() {
    // The provide key is null and only the "members/" key is given, so this binding can inject
    // fields but cannot supply instances; false marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletView", false, RecipeBookletView.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    presenter = (Binding<RecipeBookletScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletScreen$Presenter", RecipeBookletView.class, getClass().getClassLoader());
    // The two trailing flags let CoreLayout have no injected fields of its own and mark the
    // request as a library one, so an empty superclass binding is accepted.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", RecipeBookletView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(RecipeBookletView object) {
    object.presenter = presenter.get();
    // Superclass fields are filled after this class's field, using the same object.
    supertype.injectMembers(object);
  }

}
