/*
 * Registers with Dagger the two values that TimePreferenceScreen.Module supplies, each under a
 * Named key: the action bar config and the first-setup flag. getBindings wraps the module instance
 * in one binding object per provides method. Each binding's get simply calls that method, so the
 * values are whatever the module was constructed with.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link TimePreferenceScreen.Module}.
 */
public final class TimePreferenceScreen$Module$$ModuleAdapter extends ModuleAdapter<TimePreferenceScreen.Module> {
  /**
   * The module declares injection only for TimePreferenceView, and names it by its members key.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.settings.timesettings.TimePreferenceView", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public TimePreferenceScreen$Module$$ModuleAdapter() {
    // The module is marked complete, with no includes and no overrides, and it is flagged as a
    // library so that bindings no injection uses are not reported.
    super(TimePreferenceScreen.Module.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        true /*complete*/,
        true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, TimePreferenceScreen.Module module) {
    // The key strings must match the ones the Presenter adapter requests character for character,
    // Named value included, or the linker cannot pair them.
    map.contributeProvidesBinding("@javax.inject.Named(value=timePreferenceActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    // The key uses java.lang.Boolean because the module's primitive boolean is boxed when it is
    // returned through this binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=timePreferenceFirstSetup)/java.lang.Boolean", new ProvidesFirstSetupProvidesAdapter(module));
  }

  /**
   * Binding for {@link TimePreferenceScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final TimePreferenceScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(TimePreferenceScreen.Module module) {
      super("@javax.inject.Named(value=timePreferenceActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.settings.timesettings.TimePreferenceScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Repeats the module-level library flag for this single binding.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * Binding for {@link TimePreferenceScreen.Module#providesFirstSetup()}.
   */
  public static final class ProvidesFirstSetupProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final TimePreferenceScreen.Module module;

    public ProvidesFirstSetupProvidesAdapter(TimePreferenceScreen.Module module) {
      super("@javax.inject.Named(value=timePreferenceFirstSetup)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.settings.timesettings.TimePreferenceScreen.Module", "providesFirstSetup");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesFirstSetup();
    }
  }
}
