/*
 * Injects the members of a ReLoginView for the Dagger object graph. attach asks the linker for the
 * presenter binding and for CoreLayout's members binding, and getDependencies reports both as
 * member-injection dependencies. injectMembers sets the presenter field, then lets the superclass
 * binding fill inherited fields. attach must run before injectMembers, because both bindings stay
 * null until then.
 */
package com.pellenex.android.ofwwatch.ui.auth;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReLoginView$$InjectAdapter extends Binding<ReLoginView> implements MembersInjector<ReLoginView> {
  private Binding<ReLoginScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ReLoginView$$InjectAdapter() {
    // Registered only under a members key, with no provide key and not as a singleton, so it fills
    // fields of views created elsewhere rather than building them.
    super(null, "members/com.pellenex.android.ofwwatch.ui.auth.ReLoginView", false, ReLoginView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<ReLoginScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.auth.ReLoginScreen$Presenter", ReLoginView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ReLoginView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ReLoginView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
