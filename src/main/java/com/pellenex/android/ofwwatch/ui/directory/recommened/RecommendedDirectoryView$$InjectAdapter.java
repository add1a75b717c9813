package com.pellenex.android.ofwwatch.ui.directory.recommened;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} representing injections of
 * {@code members/com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryView}.
 * Note that this {@code Binding} <em>is</em> a {@link MembersInjector}.
 */
public final class RecommendedDirectoryView$$InjectAdapter extends Binding<RecommendedDirectoryView>
    implements MembersInjector<RecommendedDirectoryView> {
  /**
   * Presenter binding, resolved in attach and read on every injectMembers call.
   */
  private Binding<RecommendedDirectoryScreen.Presenter> presenter;
  /**
   * Members binding for CoreLayout, so fields declared in the superclass are injected too.
   */
  private Binding<CoreLayout> supertype;

  public RecommendedDirectoryView$$InjectAdapter() {
    // The "members/" key marks a members-only binding. There is no provides key, and it is not a
    // singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryView", false, RecommendedDirectoryView.class);
  }

  /**
   * Requests the bindings for the presenter and the supertype members.
   */
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<RecommendedDirectoryScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryScreen$Presenter", RecommendedDirectoryView.class, getClass().getClassLoader());
    // The trailing false, true means CoreLayout need not have injectable members of its own.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", RecommendedDirectoryView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the members-injection dependencies of this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the {@code @Inject} annotated fields of the given instance,
   * then those of its superclass.
   */
  @Override
  public void injectMembers(RecommendedDirectoryView object) {
    // This class's own field is set first, then the superclass members.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
