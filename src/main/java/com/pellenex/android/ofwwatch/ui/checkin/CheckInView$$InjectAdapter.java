/*
 * Dagger member injector for CheckInView. attach asks the linker for the CheckInScreen.Presenter
 * binding and for CoreLayout's members binding, and getDependencies reports both as member
 * dependencies. injectMembers sets presenter, then lets the CoreLayout binding fill the inherited
 * members. attach must run before injectMembers, which dereferences both bindings.
 */
package com.pellenex.android.ofwwatch.ui.checkin;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation which injects properties into instances of
 * com.pellenex.android.ofwwatch.ui.checkin.CheckInView.
 * <p/>
 * Members to inject:
 * <ul>
 * <li>com.pellenex.android.ofwwatch.ui.checkin.CheckInView.presenter
 * </ul>
 */
public final class CheckInView$$InjectAdapter extends Binding<CheckInView> implements
  MembersInjector<CheckInView> {
  private Binding<CheckInScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public CheckInView$$InjectAdapter() {
    // The null provide key and the members/ key mean this binding fills fields of an existing
    // instance rather than creating one. false marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.checkin.CheckInView", false, com.pellenex.android.ofwwatch.ui.checkin.CheckInView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<CheckInScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.checkin.CheckInScreen$Presenter", CheckInView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CheckInView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CheckInView object) {
    object.presenter = presenter.get();
    // The subclass field is set first, then the superclass members are injected into the same
    // object.
    supertype.injectMembers(object);
  }
}
