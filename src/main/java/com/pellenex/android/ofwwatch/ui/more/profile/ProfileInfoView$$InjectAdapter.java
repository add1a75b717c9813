package com.pellenex.android.ofwwatch.ui.more.profile;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} used to inject members into a {@link ProfileInfoView}.
 */
public final class ProfileInfoView$$InjectAdapter extends Binding<ProfileInfoView> implements MembersInjector<ProfileInfoView> {
  private Binding<ProfileInfoScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  /**
   * The members key identifies this binding in the graph and must match the injected class name.
   */
  public ProfileInfoView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.more.profile.ProfileInfoView", false, ProfileInfoView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<ProfileInfoScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.more.profile.ProfileInfoScreen$Presenter", ProfileInfoView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ProfileInfoView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects the direct dependencies of this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies, since this binding never constructs the view.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the {@code @Inject} annotated fields in the given instance,
   * then delegates to the supertype's members binding.
   */
  @Override
  public void injectMembers(ProfileInfoView object) {
    // The view's own field is set first, then injection continues with the CoreLayout members.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
