package com.pellenex.android.ofwwatch.ui.allfeeds;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} registry of injectable
 * classes that do not have an {@literal @}{@link javax.inject.Inject} annotation on a
 * constructor.
 */
public final class FeedBookletView$$InjectAdapter extends Binding<FeedBookletView> implements MembersInjector<FeedBookletView> {
  /**
   * Members-injection binding for FeedBookletView. It fills the presenter field and then hands
   * CoreLayout's own members to the supertype binding.
   */
  private Binding<FeedBookletScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public FeedBookletView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletView", false, FeedBookletView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Keys use binary class names, so the nested Presenter is written with '$'. The "members/"
    // prefix requests field injection rather than construction.
    presenter = (Binding<FeedBookletScreen.Presenter>)linker.requestBinding("com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletScreen$Presenter", FeedBookletView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>)linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", FeedBookletView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of entry points
   * (Activities, Services, BroadcastReceivers, members injection types)
   * to their dependencies so the linker can inject them.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}.  Notice that
   * this injects only fields and methods defined by {@code object}'s class;
   * fields and methods defined by supertypes must be injected by supertype
   * bindings (retrieved via {@link #getDependencies}).
   */
  @Override
  public void injectMembers(FeedBookletView object) {
    // Only this class's field is set here. Superclass fields are filled by the supertype binding
    // on the next line.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
