package com.pellenex.android.ofwwatch.ui.users;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding dagger binding} for fields
 * of type {@link UsersView}.
 *
 * <p>Generated code; do not modify. Provides access to field values and
 * injection of members named.
 * <ul>
 * <li>{@link #presenter} depends on a {@code @Inject} field.
 * </ul>
 */
public final class UsersView$$InjectAdapter extends Binding<UsersView> implements MembersInjector<UsersView> {
  private Binding<UsersScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public UsersView$$InjectAdapter() {
    // The provide key is null because the view is never constructed by the graph, only
    // member-injected. singleton=false.
    super(null, "members/com.pellenex.android.ofwwatch.ui.users.UsersView", false, UsersView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The Presenter binding is a singleton, so every view injected from the same graph receives
    // the same Presenter.
    presenter = (Binding<UsersScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.users.UsersScreen$Presenter", UsersView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", UsersView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set, since no constructor arguments are injected.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<UsersView>}.
   */
  @Override
  public void injectMembers(UsersView object) {
    // This class's field is set first, then CoreLayout's own fields are injected.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
