/*
 * Performs dependency injection on CheckinSummaryView. It only fills fields and never creates the
 * view itself. attach asks the linker for the presenter binding and for the members injector of
 * the CoreLayout superclass, and getDependencies reports both. injectMembers sets the presenter
 * field, then passes the same object to the superclass injector. Both bindings are null until
 * attach has run, so attach must come before injectMembers.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CheckinSummaryView$$InjectAdapter extends Binding<CheckinSummaryView>
        implements MembersInjector<CheckinSummaryView> {
  private Binding<CheckinSummaryScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public CheckinSummaryView$$InjectAdapter() {
    // The null first argument means this binding has no provide key, only a members key, so it
    // injects an existing object and cannot supply new instances.
    super(null, "members/com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryView", false, CheckinSummaryView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<CheckinSummaryScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen$Presenter", CheckinSummaryView.class, getClass().getClassLoader());
    // The last two flags request the superclass binding without requiring it to have injections of
    // its own.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CheckinSummaryView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CheckinSummaryView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
