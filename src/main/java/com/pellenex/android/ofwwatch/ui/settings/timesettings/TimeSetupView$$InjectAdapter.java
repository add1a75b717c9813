/*
 * Injects TimeSetupView's fields for Dagger. attach() looks up the Presenter binding and the
 * members binding of CoreLayout, and getDependencies() lists both as member dependencies.
 * injectMembers() sets presenter and then lets CoreLayout's binding inject the superclass members.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<TimeSetupView>} that injects the fields of {@code TimeSetupView}.
 */
public final class TimeSetupView$$InjectAdapter extends Binding<TimeSetupView> implements MembersInjector<TimeSetupView> {
  private Binding<TimeSetupScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public TimeSetupView$$InjectAdapter() {
    // The provide key is null and the singleton flag is false, so the graph cannot construct a
    // TimeSetupView; it can only fill the fields of one that already exists.
    super(null, "members/com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupView", false, com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<TimeSetupScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen$Presenter", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupView object) {
    // Because Presenter is bound as a singleton, every view injected from the same graph receives
    // the same presenter.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
