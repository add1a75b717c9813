/*
 * Performs field injection on DoctorInfoView. attach looks up the presenter binding and the
 * CoreLayout members binding, and injectMembers sets the presenter field before injecting the
 * supertype's fields. With no provide key the graph cannot construct the view; an already built
 * view must be passed in.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DoctorInfoView$$InjectAdapter extends Binding<DoctorInfoView> implements MembersInjector<DoctorInfoView> {
  private Binding<DoctorInfoScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public DoctorInfoView$$InjectAdapter() {
    // A null provide key makes this binding support members injection only.
    super(null, "members/com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoView", false, DoctorInfoView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<DoctorInfoScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoScreen$Presenter", DoctorInfoView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", DoctorInfoView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are needed only for field injection, so the construction set stays empty.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DoctorInfoView object) {
    // The presenter binding is singleton, so each view injected from one graph gets the same
    // presenter.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
