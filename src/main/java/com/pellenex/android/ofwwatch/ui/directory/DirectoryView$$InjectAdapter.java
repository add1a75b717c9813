/*
 * Dagger 1 members-injection binding for DirectoryView. The linker calls attach to resolve the
 * presenter binding and the CoreLayout members binding. getDependencies reports both so the graph
 * can be validated. injectMembers then sets the presenter field and runs the superclass injection
 * on the same object.
 */
package com.pellenex.android.ofwwatch.ui.directory;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DirectoryView$$InjectAdapter extends Binding<DirectoryView>
    implements MembersInjector<DirectoryView> {
  private Binding<DirectoryScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public DirectoryView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.directory.DirectoryView", false,
        DirectoryView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<DirectoryScreen.Presenter>) linker.requestBinding(
        "com.pellenex.android.ofwwatch.ui.directory.DirectoryScreen$Presenter", DirectoryView.class,
        getClass().getClassLoader());
    // The members/ key prefix asks for injection of CoreLayout's fields into an existing object
    // rather than for construction of a new one.
    supertype = (Binding<CoreLayout>) linker.requestBinding(
        "members/com.pellenex.android.ofwwatch.core.CoreLayout", DirectoryView.class,
        getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * attach must have run first, or both bindings are still null and this throws a
   * NullPointerException.
   */
  @Override public void injectMembers(DirectoryView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
