/*
 * Registers with Dagger's object graph the single binding that TimeSetupScreen.Module contributes:
 * the action bar config under the name timeSetupActionBarConfig. The constructor declares
 * TimeSetupView as the type this module's graph may members-inject, with no static injections or
 * includes, and flags the module complete and library. getBindings then adds one provider adapter,
 * and on each get() that adapter asks the held module instance for its config.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TimeSetupScreen$Module$$ModuleAdapter extends ModuleAdapter<TimeSetupScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public TimeSetupScreen$Module$$ModuleAdapter() {
    super(TimeSetupScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES /*includes*/, true /*complete*/, true /*library*/);
  }

  /**
   * The key string must match exactly the key that TimeSetupScreen$Presenter$$InjectAdapter
   * requests for its config parameter, or the Presenter's dependency cannot be linked.
   */
  @Override public void getBindings(BindingsGroup map, TimeSetupScreen.Module module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=timeSetupActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final TimeSetupScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(TimeSetupScreen.Module module) {
      super("@javax.inject.Named(value=timeSetupActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
