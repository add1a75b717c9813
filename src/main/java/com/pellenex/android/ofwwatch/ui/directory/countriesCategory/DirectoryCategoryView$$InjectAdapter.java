/*
 * Dagger 1 members-injection binding for DirectoryCategoryView. attach asks the linker for the
 * presenter binding and the CoreLayout members binding. getDependencies lists both for graph
 * validation. injectMembers assigns the presenter and then lets the superclass binding fill
 * CoreLayout's own fields on the same instance.
 */
package com.pellenex.android.ofwwatch.ui.directory.countriesCategory;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DirectoryCategoryView$$InjectAdapter extends Binding<DirectoryCategoryView>
    implements MembersInjector<DirectoryCategoryView> {
  private Binding<DirectoryCategoryScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public DirectoryCategoryView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryView", false,
        DirectoryCategoryView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<DirectoryCategoryScreen.Presenter>) linker.requestBinding(
        "com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen$Presenter", DirectoryCategoryView.class,
        getClass().getClassLoader());
    // Keyed with the members/ prefix, so this injects the inherited fields into the existing view
    // rather than building a CoreLayout.
    supertype = (Binding<CoreLayout>) linker.requestBinding(
        "members/com.pellenex.android.ofwwatch.core.CoreLayout", DirectoryCategoryView.class,
        getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Depends on attach having set both bindings; called before linking, it throws a
   * NullPointerException.
   */
  @Override public void injectMembers(DirectoryCategoryView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
