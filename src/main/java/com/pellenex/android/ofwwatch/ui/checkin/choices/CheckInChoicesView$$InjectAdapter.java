package com.pellenex.android.ofwwatch.ui.checkin.choices;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A <code>javax.inject.Provider</code> implementation for
 * {@link com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesView}.
 * Injects the dependencies of {@code @Inject} annotated members declared by
 * {@code com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesView}.
 */
public final class CheckInChoicesView$$InjectAdapter extends Binding<CheckInChoicesView>
    implements MembersInjector<CheckInChoicesView>
{
  private Binding<CheckInChoicesScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  /**
   * The provide key is null and the members key is set, so this binding only fills fields of an
   * existing instance and never constructs one.
   */
  public CheckInChoicesView$$InjectAdapter()
  {
    super(null, "members/com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesView", false, CheckInChoicesView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker)
  {
    // Both bindings are resolved from the linker before injectMembers is used.
    presenter = (Binding<CheckInChoicesScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesScreen$Presenter", CheckInChoicesView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CheckInChoicesView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Both dependencies are reported as members bindings so the graph can be checked, including
    // for cycles.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(CheckInChoicesView object)
  {
    // The presenter field is set first. Then CoreLayout's own injected members are filled through
    // the supertype binding.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
