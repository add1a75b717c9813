package com.pellenex.android.ofwwatch.ui.about;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of {@code AboutView}.  This implementation
 * extends {@link Binding} in
 * order to implement {@link MembersInjector} without any additional indirection.
 */
public final class AboutView$$InjectAdapter extends Binding<AboutView> implements MembersInjector<AboutView> {
  private Binding<AboutScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public AboutView$$InjectAdapter() {
    // The null provide key means AboutView is never built by the graph. Only its members are
    // injected.
    super(null, "members/com.pellenex.android.ofwwatch.ui.about.AboutView", false, AboutView.class);
  }

  /**
   * Store and find the bindings we need for our dependencies. If any dependencies
   * are not ready, they delay injection with the {@code linker}.
   */
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<AboutScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.about.AboutScreen$Presenter", AboutView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", AboutView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Add our dependencies to the set used to inject members directly.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go to the members set, since AboutView has no injected constructor.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any members not injected by the constructor, including fields
   * and methods from supertypes.
   */
  @Override
  public void injectMembers(AboutView object) {
    // The presenter field is set first, then CoreLayout's members. The field must stay non-private
    // for this direct assignment.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
