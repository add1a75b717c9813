package com.pellenex.android.ofwwatch.ui.feed;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation which injects the members of
 * {@link com.pellenex.android.ofwwatch.ui.feed.FeedView}, and can inject those members into
 * instances of that type.
 */
public final class FeedView$$InjectAdapter extends Binding<FeedView> implements MembersInjector<FeedView> {
  private Binding<FeedScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public FeedView$$InjectAdapter() {
    // A null provide key means this type is only member-injected, never constructed from the
    // graph.
    super(null, "members/com.pellenex.android.ofwwatch.ui.feed.FeedView", false, com.pellenex.android.ofwwatch.ui.feed.FeedView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<FeedScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.feed.FeedScreen$Presenter", com.pellenex.android.ofwwatch.ui.feed.FeedView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", com.pellenex.android.ofwwatch.ui.feed.FeedView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both the presenter and CoreLayout's members are member injections, not constructor
    // dependencies.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(FeedView object) {
    // presenter is assigned before CoreLayout's inherited fields are injected.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
