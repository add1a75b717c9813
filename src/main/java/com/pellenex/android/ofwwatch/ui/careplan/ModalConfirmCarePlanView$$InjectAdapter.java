/*
 * Fills the view's injected presenter field and then its CoreLayout members; the graph never
 * constructs the view itself.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ModalConfirmCarePlanView$$InjectAdapter extends Binding<ModalConfirmCarePlanView> implements MembersInjector<ModalConfirmCarePlanView> {
  private Binding<ModalConfirmCarePlanScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ModalConfirmCarePlanView$$InjectAdapter() {
    // The null provide key means the graph offers no way to build this view, only to inject an
    // existing instance, which suits views created by layout inflation.
    super(null, "members/com.pellenex.android.ofwwatch.ui.careplan.ModalConfirmCarePlanView", false, ModalConfirmCarePlanView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<ModalConfirmCarePlanScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.careplan.ModalConfirmCarePlanScreen$Presenter", ModalConfirmCarePlanView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ModalConfirmCarePlanView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies count as member injections, because the presenter is assigned to a field
    // rather than passed to a constructor.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ModalConfirmCarePlanView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
