/*
 * Fills PostSelectorView's presenter field from the graph and then runs the members injection of
 * its CoreLayout base class. The null provide key means the graph cannot construct the view. It
 * can only inject a view that already exists, which the view requests from its constructor through
 * Mortar.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PostSelectorView$$InjectAdapter extends Binding<PostSelectorView> implements MembersInjector<PostSelectorView> {
  private Binding<PostSelectorScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public PostSelectorView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.post.poststatus.PostSelectorView", false, PostSelectorView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<PostSelectorScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.post.poststatus.PostSelectorScreen$Presenter", PostSelectorView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", PostSelectorView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PostSelectorView object) {
    // Both steps run during the view's constructor call to Mortar.inject, so the presenter is set
    // before onFinishInflate uses it.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
