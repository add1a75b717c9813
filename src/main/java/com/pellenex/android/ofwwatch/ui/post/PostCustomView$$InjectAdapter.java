package com.pellenex.android.ofwwatch.ui.post;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PostCustomView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.
 * <li>Linking dependencies.
 * <li>Resolving entry points.
 * <li>Registering scope membership.
 * </ul>
 * Use {@code members/com.pellenex.android.ofwwatch.ui.post.PostCustomView} for the key.
 */
public final class PostCustomView$$InjectAdapter extends Binding<PostCustomView> implements MembersInjector<PostCustomView> {
  private Binding<PostCustomScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public PostCustomView$$InjectAdapter() {
    // The provide key is null, so this binding can only fill in the fields of an existing
    // PostCustomView, never create one.
    super(null, "members/com.pellenex.android.ofwwatch.ui.post.PostCustomView", false, PostCustomView.class);
  }

  /**
   * Used internally to link bindings/providers together at run
   * time according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Looked up by the presenter's binary class name, with the $ separator for the nested
    // Presenter type.
    presenter = (Binding<PostCustomScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.post.PostCustomScreen$Presenter", PostCustomView.class, getClass().getClassLoader());
    // The CoreLayout members binding is requested with mustHaveInjections false, so a superclass
    // with no injectable fields is accepted.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", PostCustomView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding for the injectable members only.
   *
   * @param getBindings unused
   * @param injectMembersBindings Injectable members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are reported, since this binding never provides an instance itself.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PostCustomView object) {
    // The presenter is set before the superclass members are injected. Both happen inside
    // Mortar.inject, ahead of onFinishInflate.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
