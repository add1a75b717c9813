/*
 * Dagger members injection for NearbySummaryView. attach resolves one binding for the presenter
 * and one for CoreLayout's members. injectMembers then fills the presenter field and lets the
 * CoreLayout binding inject the inherited fields.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NearbySummaryView$$InjectAdapter extends Binding<NearbySummaryView>
        implements MembersInjector<NearbySummaryView> {
  private Binding<NearbySummaryScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public NearbySummaryView$$InjectAdapter() {
    // The null provide key makes this a members-only binding: it can inject an existing view but
    // never construct one, and false marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.ofwnearby.NearbySummaryView",
        false, NearbySummaryView.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    presenter = (Binding<NearbySummaryScreen.Presenter>) linker.requestBinding(
        "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbySummaryScreen$Presenter",
        NearbySummaryView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding(
        "members/com.pellenex.android.ofwwatch.core.CoreLayout",
        NearbySummaryView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * The presenter is set before the CoreLayout members are injected; both bindings must already be
   * attached.
   */
  @Override public void injectMembers(NearbySummaryView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
