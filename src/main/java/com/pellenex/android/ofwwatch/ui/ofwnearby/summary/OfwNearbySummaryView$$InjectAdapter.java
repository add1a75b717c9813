/*
 * Dagger binding that fills the injectable members of OfwNearbySummaryView. attach resolves the
 * presenter binding and the CoreLayout members binding through the linker, and getDependencies
 * reports both of them. injectMembers then sets the presenter field and passes the object to the
 * CoreLayout binding. attach must run before injectMembers, because both binding fields are null
 * until then.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OfwNearbySummaryView$$InjectAdapter extends Binding<OfwNearbySummaryView> implements MembersInjector<OfwNearbySummaryView> {
  private Binding<OfwNearbySummaryScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public OfwNearbySummaryView$$InjectAdapter() {
    // The null provide key means this binding can only inject members into an existing view and
    // never provides an instance.
    super(null, "members/com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbySummaryView", false, OfwNearbySummaryView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<OfwNearbySummaryScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbySummaryScreen$Presenter", OfwNearbySummaryView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", OfwNearbySummaryView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather all dependencies of the given {@code bindings}
   * and {@code injectMembersBindings} for later attachment.
   */
  @Override
  public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(OfwNearbySummaryView object) {
    object.presenter = presenter.get();
    // This runs after the presenter is set, so the fields CoreLayout declares are filled by its
    // own binding.
    supertype.injectMembers(object);
  }

}
