package com.pellenex.android.ofwwatch.ui.activities.everyoneactivity;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} for members_injector-only injections.
 *
 * The members_injector-only injections allow classes not under Dagger's control to request dependencies
 * on the {@code @Inject}-annotated members of a class without constructing new instances of that class.
 */
public final class ActivitiesEveryoneView$$InjectAdapter extends Binding<ActivitiesEveryoneView> implements MembersInjector<ActivitiesEveryoneView> {
  private Binding<ActivitiesEveryoneScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ActivitiesEveryoneView$$InjectAdapter() {
    // Members-only key: this binding fills fields on a view created elsewhere and never constructs
    // one. It is not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.activities.everyoneactivity.ActivitiesEveryoneView", false, ActivitiesEveryoneView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Presenter is a nested class, so its key uses the binary name with a dollar sign.
    presenter = (Binding<ActivitiesEveryoneScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.activities.everyoneactivity.ActivitiesEveryoneScreen$Presenter", ActivitiesEveryoneView.class, getClass().getClassLoader());
    // mustHaveInjections false lets CoreLayout have no injected members of its own. The library
    // flag lets the binding go unused without an error.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ActivitiesEveryoneView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependency information for ahead-of-time compilation.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are listed. getBindings stays empty because nothing here is
    // constructor-injected.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ActivitiesEveryoneView object) {
    // This class's field is set before the superclass members are injected.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
