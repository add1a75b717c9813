/*
 * Lets Dagger build and inject WindowOwnerPresenter through its @Inject constructor. attach asks
 * the linker for the members binding of mortar.Presenter, and getDependencies lists it as a
 * member-injection dependency. get creates the presenter and then runs injectMembers. That call
 * only forwards to the superclass binding, because WindowOwnerPresenter declares no injected
 * fields of its own.
 */
package com.pellenex.android.ofwwatch.core.android;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.Presenter;

/**
 * A binding representing a type of {@code WindowOwnerPresenter}.
 */
public final class WindowOwnerPresenter$$InjectAdapter extends Binding<WindowOwnerPresenter>
    implements Provider<WindowOwnerPresenter>, MembersInjector<WindowOwnerPresenter> {
  // Fields...
  private Binding<Presenter> supertype;

  // Constructor...
  public WindowOwnerPresenter$$InjectAdapter() {
    // The false argument means this binding does not cache instances itself.
    super("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", "members/com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", false, WindowOwnerPresenter.class);
  }

  // Attach...
  @Override
  public void attach(Linker linker) {
    supertype = (Binding<Presenter>) linker.requestBinding("members/mortar.Presenter", WindowOwnerPresenter.class, getClass().getClassLoader(), false, true);
  }

  // GetDependencies...
  @Override
  public void getDependencies(Set<Binding<?>>getBindings, Set<Binding<?>>injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  // Provide...
  @Override
  public WindowOwnerPresenter get() {
    WindowOwnerPresenter result = new WindowOwnerPresenter();
    injectMembers(result);
    return result;
  }

  // Members injection...
  @Override
  public void injectMembers(WindowOwnerPresenter object) {
    supertype.injectMembers(object);
  }

}
