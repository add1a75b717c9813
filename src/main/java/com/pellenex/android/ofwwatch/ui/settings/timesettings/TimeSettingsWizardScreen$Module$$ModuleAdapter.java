/*
 * Describes TimeSettingsWizardScreen.Module to Dagger's runtime. It lists the single
 * members-injection key the module serves, with no static injections or includes, and creates
 * module instances through newModule.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import dagger.internal.ModuleAdapter;

public final class TimeSettingsWizardScreen$Module$$ModuleAdapter extends ModuleAdapter<TimeSettingsWizardScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public TimeSettingsWizardScreen$Module$$ModuleAdapter() {
    // The three flags are overrides false, complete true and library true, which matches the
    // library setting on the @Module annotation.
    super(TimeSettingsWizardScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public TimeSettingsWizardScreen.Module newModule() {
    return new TimeSettingsWizardScreen.Module();
  }
}
