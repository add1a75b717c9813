package com.pellenex.android.ofwwatch.ui.post.poststatus;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} for members injection into {@link PostActivityView}.
 *
 * <p>The {@link CoreLayout superclass} members are injected after those of this class.
 */
public final class PostActivityView$$InjectAdapter extends Binding<PostActivityView>
    implements MembersInjector<PostActivityView> {
  private Binding<PostActivityScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  /**
   * Creates a new binding to inject dependencies into {@link PostActivityView}, as well as
   * its supertype {@link CoreLayout}.
   */
  public PostActivityView$$InjectAdapter() {
    // No provide key is given, so this binding only injects members into existing instances, such
    // as the one passed to Mortar.inject in the constructor.
    super(null, "members/com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityView", 
        false, PostActivityView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<PostActivityScreen.Presenter>) linker.requestBinding(
        "com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen$Presenter", PostActivityView.class, 
        getClass().getClassLoader());
    // Passing false, true means CoreLayout does not need injectable members of its own.
    supertype = (Binding<CoreLayout>) linker.requestBinding(
        "members/com.pellenex.android.ofwwatch.core.CoreLayout", PostActivityView.class, 
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects all {@code @Inject} members.
   */
  @Override
  public void injectMembers(PostActivityView object) {
    // presenter is assigned before the superclass members, in the order stated in the class
    // comment.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
