package com.pellenex.android.ofwwatch.ui.activities.drOzActivity;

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
public final class DrOzActivityView$$InjectAdapter extends Binding<DrOzActivityView> implements MembersInjector<DrOzActivityView> {
  private Binding<DrOzActivityScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public DrOzActivityView$$InjectAdapter() {
    // Only a members key is given, so this binding fills fields on a view created elsewhere and
    // never constructs one. The false marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.activities.drOzActivity.DrOzActivityView", false, DrOzActivityView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Presenter is a nested class, so its key uses the binary name with a dollar sign.
    presenter = (Binding<DrOzActivityScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.activities.drOzActivity.DrOzActivityScreen$Presenter", DrOzActivityView.class, getClass().getClassLoader());
    // The two trailing flags let CoreLayout have no injected members of its own and let this
    // binding go unused without an error.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", DrOzActivityView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependency information for ahead-of-time compilation.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DrOzActivityView object) {
    // This class's field is set before the superclass members are injected.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
