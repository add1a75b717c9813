/*
 * Fills SettingsView's injected presenter field for Dagger, then lets CoreLayout's members binding
 * inject the inherited fields. attach resolves both bindings, and getDependencies lists them only
 * as member dependencies.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code MembersInjector} implementation for the annotated fields of {@link SettingsView}.
 */
public final class SettingsView$$InjectAdapter extends Binding<SettingsView> implements MembersInjector<SettingsView> {
  private Binding<SettingsScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public SettingsView$$InjectAdapter() {
    // A null provide key means the graph can inject an existing SettingsView but never constructs
    // one itself.
    super(null, "members/com.pellenex.android.ofwwatch.ui.settings.SettingsView", false, SettingsView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SettingsScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.settings.SettingsScreen$Presenter", SettingsView.class, getClass().getClassLoader());
    // The extra flags allow CoreLayout to have no injected members of its own.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", SettingsView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SettingsView object) {
    // The presenter binding is a singleton, so views injected from the same graph receive the same
    // Presenter.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
