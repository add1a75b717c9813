/*
 * Dagger members-injection binding for RecommendedRecipesView: the linker resolves it through
 * attach, and injectMembers then fills the view's presenter field and hands the same object to the
 * CoreLayout members binding for inherited fields. attach must run before injectMembers, because
 * both bindings stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recommened;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RecommendedRecipesView$$InjectAdapter extends Binding<RecommendedRecipesView>
    implements MembersInjector<RecommendedRecipesView> {
  private Binding<RecommendedRecipesScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public RecommendedRecipesView$$InjectAdapter() {
    // A null provide key means this binding can only inject members into an existing view and
    // never constructs one; false marks it as non-singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.recipes.recommened.RecommendedRecipesView", false, RecommendedRecipesView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<RecommendedRecipesScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.recipes.recommened.RecommendedRecipesScreen$Presenter", RecommendedRecipesView.class, getClass().getClassLoader());
    // The members/ key asks for CoreLayout's field injection rather than for an instance of it.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", RecommendedRecipesView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies go into the members set and none into getBindings, since the view gets no
    // constructor injection.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(RecommendedRecipesView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
