/*
 * Injects a LandingView's members through Dagger. attach resolves one binding for the presenter
 * and one for CoreLayout's members. injectMembers then sets the presenter field and runs the
 * CoreLayout injection on the same object. attach must run first, since both bindings stay null
 * until then.
 */
package com.pellenex.android.ofwwatch.ui.landing;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LandingView$$InjectAdapter extends Binding<LandingView> implements MembersInjector<LandingView> {
  private Binding<LandingScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public LandingView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.landing.LandingView", false, LandingView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<LandingScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.landing.LandingScreen$Presenter", LandingView.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so linking does not require
    // CoreLayout to declare injected members of its own.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", LandingView.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
  }

  @Override public void injectMembers(LandingView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

  /**
   * Both bindings are reported only as members-injection dependencies, since this adapter injects
   * fields and never constructs a LandingView.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }
}
