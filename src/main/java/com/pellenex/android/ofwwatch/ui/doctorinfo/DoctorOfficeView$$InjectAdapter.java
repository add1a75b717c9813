/*
 * Fills the members of a DoctorOfficeView for the Dagger object graph. attach looks up the
 * presenter binding and the CoreLayout members binding, and getDependencies reports both as
 * members-injection dependencies. injectMembers sets the presenter field and then lets the
 * CoreLayout binding inject the inherited members. attach must run before injectMembers, since
 * both bindings stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Generated code - do not modify!
 */
public final class DoctorOfficeView$$InjectAdapter extends Binding<DoctorOfficeView> implements MembersInjector<DoctorOfficeView> {
  private Binding<DoctorOfficeScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public DoctorOfficeView$$InjectAdapter() {
    // A null provide key lets this binding only inject members, so it never constructs a
    // DoctorOfficeView, and the false flag marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorOfficeView", false, DoctorOfficeView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<DoctorOfficeScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorOfficeScreen$Presenter", DoctorOfficeView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", DoctorOfficeView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to inject dependencies.
   */
  @Override
  public void injectMembers(DoctorOfficeView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
