/*
 * Performs field injection for SavedDirectoryView, whose instances come from layout inflation
 * rather than from the graph. attach looks up the presenter binding and the members binding of the
 * CoreLayout supertype. injectMembers then sets the presenter field and injects the supertype's
 * members.
 */
package com.pellenex.android.ofwwatch.ui.directory.saved;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation that injects the annotated
 * fields and methods in type {@link com.pellenex.android.ofwwatch.ui.directory.saved.SavedDirectoryView}
 *
 */
public final class SavedDirectoryView$$InjectAdapter extends Binding<SavedDirectoryView> implements MembersInjector<SavedDirectoryView> {
  private Binding<SavedDirectoryScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public SavedDirectoryView$$InjectAdapter() {
    // The null provide key means the graph can inject an existing view but never construct one.
    super(null, "members/com.pellenex.android.ofwwatch.ui.directory.saved.SavedDirectoryView", false, SavedDirectoryView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<SavedDirectoryScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.directory.saved.SavedDirectoryScreen$Presenter", SavedDirectoryView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", SavedDirectoryView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SavedDirectoryView object) {
    // The direct assignment relies on presenter being a package-visible field.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
