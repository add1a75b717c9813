/*
 * Dagger binding that fills a ReportMissingView's injected members: attach looks up the presenter
 * binding and the CoreLayout members binding, and injectMembers assigns the presenter, then hands
 * the same object to the CoreLayout binding so inherited fields are filled too. attach must run
 * before injectMembers, or both binding fields are still null.
 */
package com.pellenex.android.ofwwatch.ui.reportmissing;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReportMissingView$$InjectAdapter extends Binding<ReportMissingView>
    implements MembersInjector<ReportMissingView> {
  private Binding<ReportMissingScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ReportMissingView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.reportmissing.ReportMissingView",
        false, ReportMissingView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<ReportMissingScreen.Presenter>) linker.requestBinding(
        "com.pellenex.android.ofwwatch.ui.reportmissing.ReportMissingScreen$Presenter",
        ReportMissingView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding(
        "members/com.pellenex.android.ofwwatch.core.CoreLayout", ReportMissingView.class,
        getClass().getClassLoader(), false, true);
  }

  /**
   * Both bindings go into the members-injection set and none into the get set, since this binding
   * only injects fields and never constructs a view.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ReportMissingView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
