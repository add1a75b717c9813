/*
 * Injects the members of a DirectoryBookletView through Dagger. attach resolves a binding for
 * DirectoryBookletScreen.Presenter and the members binding of CoreLayout. getDependencies reports
 * both to the graph, and injectMembers fills the view's presenter field and then lets CoreLayout's
 * binding inject the inherited fields. attach must run before the other two methods, because until
 * then both binding fields are null.
 */
package com.pellenex.android.ofwwatch.ui.directory.directoryBooklet;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DirectoryBookletView$$InjectAdapter extends Binding<com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletView> implements MembersInjector<com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletView> {
  private Binding<com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public DirectoryBookletView$$InjectAdapter() {
    // Registered only under the members key with a null provide key, so the graph can inject an
    // existing view but never construct one; false marks the binding as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletView", false, com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen.Presenter>)linker.requestBinding("com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen$Presenter", com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletView.class, getClass().getClassLoader());
    // The members key for CoreLayout requests injection of the superclass's own fields rather than
    // an instance of CoreLayout.
    supertype = (Binding<CoreLayout>)linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletView object) {
    object.presenter = presenter.get();
    // Runs after the presenter assignment, so fields declared on CoreLayout are filled by
    // CoreLayout's own binding instead of being repeated here.
    supertype.injectMembers(object);
  }

}
