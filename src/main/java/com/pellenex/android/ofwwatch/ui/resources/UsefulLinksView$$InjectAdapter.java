/*
 * Injects UsefulLinksView's fields for Dagger. attach looks up the presenter binding and the
 * members binding of the superclass CoreLayout. injectMembers assigns the presenter field and then
 * runs the superclass pass. The view is never constructed through the graph; it is only filled in
 * after Android creates it.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.MembersInjector} implementation that injects {@link UsefulLinksView}'s fields.
 */
public final class UsefulLinksView$$InjectAdapter extends Binding<UsefulLinksView> implements MembersInjector<UsefulLinksView> {
  private Binding<UsefulLinksScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public UsefulLinksView$$InjectAdapter() {
    // A null provision key means this adapter offers no get(); it can only inject the members of
    // an existing view.
    super(null, "members/com.pellenex.android.ofwwatch.ui.resources.UsefulLinksView", false, UsefulLinksView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<UsefulLinksScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.resources.UsefulLinksScreen$Presenter", UsefulLinksView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", UsefulLinksView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings count as members dependencies, because neither is used to construct the view.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(UsefulLinksView object) {
    // This direct assignment compiles only while UsefulLinksView.presenter stays non-private in
    // this package.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
