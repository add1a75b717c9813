package com.pellenex.android.ofwwatch.ui.directory.search;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a dependency to members that were annotated with @Inject
 *
 * This binding is linked in to the object graph for any dependency of type
 * {@link MembersInjector}<{@link DirectorySearchView}> or any of the super
 * class types {@link CoreLayout}
 * or any of the interfaces types.
 */
public final class DirectorySearchView$$InjectAdapter extends Binding<DirectorySearchView>
    implements MembersInjector<DirectorySearchView> {
  private Binding<DirectorySearchScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  /**
   * There is no provide key, so this binding only injects members into an existing view and never
   * constructs one. It is not a singleton.
   */
  public DirectorySearchView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchView", false, DirectorySearchView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<DirectorySearchScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchScreen$Presenter", DirectorySearchView.class, getClass().getClassLoader());
    // CoreLayout's members are linked as the supertype binding, so the fields inherited from it
    // get injected too.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", DirectorySearchView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DirectorySearchView object) {
    // The view's own presenter field is set first, then the CoreLayout members.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
