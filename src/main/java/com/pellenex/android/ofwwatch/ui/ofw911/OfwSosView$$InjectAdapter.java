package com.pellenex.android.ofwwatch.ui.ofw911;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector for OfwSosView. It sets presenter, then runs the injections declared by
 * CoreLayout.
 */
public final class OfwSosView$$InjectAdapter extends Binding<OfwSosView> implements MembersInjector<OfwSosView> {
  private Binding<OfwSosScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public OfwSosView$$InjectAdapter() {
    // The provide key is null, so OfwSosView itself is never provided, only member-injected. The
    // false flag marks the binding as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.ofw911.OfwSosView", false, OfwSosView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The key must match the presenter's binary name, with $ for the nested class. A rename breaks
    // this lookup at run time.
    presenter = (Binding<OfwSosScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.ofw911.OfwSosScreen$Presenter", OfwSosView.class, getClass().getClassLoader());
    // CoreLayout's binding may have no injections of its own (mustHaveInjections false).
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", OfwSosView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependencies for staticInjections and injections.
   * MembersInjectors must directly add their dependencies' SuperClass MembersInjector
   * to injectMembersBindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
   * delegating to its superclass's members injector if necessary.
   */
  @Override public void injectMembers(OfwSosView object) {
    // The subclass field is set first, then the superclass members.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
