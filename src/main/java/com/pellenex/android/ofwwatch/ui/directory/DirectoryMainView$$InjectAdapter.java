/*
 * Fills DirectoryMainView's @Inject field. attach looks up the presenter binding and CoreLayout's
 * member injector. injectMembers sets presenter before letting the superclass injector fill
 * inherited fields. The null provide key means the graph can only inject the view's members, never
 * construct the view.
 */
package com.pellenex.android.ofwwatch.ui.directory;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DirectoryMainView$$InjectAdapter extends Binding<DirectoryMainView> implements MembersInjector<DirectoryMainView> {
  private Binding<DirectoryMainScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public DirectoryMainView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.directory.DirectoryMainView", false, DirectoryMainView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<DirectoryMainScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.directory.DirectoryMainScreen$Presenter", DirectoryMainView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", DirectoryMainView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies, since the view is never built by the graph.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DirectoryMainView object) {
    // The presenter binding is a singleton, so views injected from the same graph receive the same
    // presenter.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
