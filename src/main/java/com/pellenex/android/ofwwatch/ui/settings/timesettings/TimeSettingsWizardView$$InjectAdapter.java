/*
 * Injects TimeSettingsWizardView's fields for Dagger. attach resolves the Presenter binding and
 * the CoreLayout members binding. injectMembers then sets the presenter field and lets CoreLayout
 * inject its own members. There is no get, because the view is created by layout inflation and
 * only receives injection.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TimeSettingsWizardView$$InjectAdapter extends Binding<TimeSettingsWizardView> implements MembersInjector<TimeSettingsWizardView> {
  private Binding<TimeSettingsWizardScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public TimeSettingsWizardView$$InjectAdapter() {
    // The null provide key means the graph can only inject into an existing view and never create
    // one. The false flag makes the binding non-singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardView", false, com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<TimeSettingsWizardScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardScreen$Presenter", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependencies of a type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go in the members set, since this adapter never constructs a view through get.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardView object) {
    // Presenter is bound as a singleton, so views injected from the same graph receive the same
    // presenter instance.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
