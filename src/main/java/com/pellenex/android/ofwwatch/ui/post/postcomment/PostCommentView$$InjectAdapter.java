package com.pellenex.android.ofwwatch.ui.post.postcomment;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PostCommentView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.
 * <li>Linking dependencies.
 * <li>Resolving entry points.
 * <li>Registering scope membership.
 * </ul>
 * Use {@code members/com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentView} for the key.
 */
public final class PostCommentView$$InjectAdapter extends Binding<PostCommentView> implements MembersInjector<PostCommentView> {
  private Binding<PostCommentScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public PostCommentView$$InjectAdapter() {
    // A null provide key makes this a members-only binding: it fills in an existing
    // PostCommentView and cannot construct one.
    super(null, "members/com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentView", false, PostCommentView.class);
  }

  /**
   * Used internally to link bindings/providers together at run
   * time according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // The nested Presenter is looked up by its binary name, with $ before Presenter.
    presenter = (Binding<PostCommentScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen$Presenter", PostCommentView.class, getClass().getClassLoader());
    // The superclass members binding is requested with mustHaveInjections false, so CoreLayout may
    // have no injectable fields.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", PostCommentView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding for the injectable members only.
   *
   * @param getBindings unused
   * @param injectMembersBindings Injectable members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are listed, because nothing is provided through the get path.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PostCommentView object) {
    // The presenter is assigned first, then CoreLayout's own fields. All of it runs from the
    // constructor's Mortar.inject call.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
