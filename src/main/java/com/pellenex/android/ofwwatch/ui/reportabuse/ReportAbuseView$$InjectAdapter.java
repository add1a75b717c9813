/*
 * Supplies Dagger's runtime member injection for ReportAbuseView. attach resolves a binding for
 * the presenter key and a members binding for CoreLayout. getDependencies reports both as
 * member-injection dependencies, and injectMembers sets the presenter and then delegates to the
 * superclass binding. attach has to run before injectMembers, because both binding fields stay
 * null until it does.
 */
package com.pellenex.android.ofwwatch.ui.reportabuse;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReportAbuseView$$InjectAdapter extends Binding<ReportAbuseView> implements MembersInjector<ReportAbuseView> {
  private Binding<ReportAbuseScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ReportAbuseView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.reportabuse.ReportAbuseView", false, ReportAbuseView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<ReportAbuseScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.reportabuse.ReportAbuseScreen$Presenter", ReportAbuseView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ReportAbuseView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ReportAbuseView object) {
    object.presenter = presenter.get();
    // Superclass members are injected into the same object after the presenter, so CoreLayout's
    // own injected fields are also filled.
    supertype.injectMembers(object);
  }
}
