/*
 * Exposes the about screen's module to Dagger 1. It declares the about view as the type whose
 * members the module can inject, and registers one provider that returns the module's action bar
 * config. Because getBindings files that provider under the config's key, a request for the config
 * in this graph reaches the module's own method.
 */
package com.pellenex.android.ofwwatch.ui.about;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class AboutMyrnaPadillaScreen$Module$$ModuleAdapter extends ModuleAdapter<AboutMyrnaPadillaScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.about.AboutMyrnaPadillaView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AboutMyrnaPadillaScreen$Module$$ModuleAdapter() {
    super(AboutMyrnaPadillaScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, AboutMyrnaPadillaScreen.Module module) {
    // This key string must match the one the presenter's adapter requests for the config.
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final AboutMyrnaPadillaScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(AboutMyrnaPadillaScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.about.AboutMyrnaPadillaScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Marked as a library binding so the graph does not flag it when nothing uses it.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Delegates on every call, and the module hands back the same config object each time.
      return module.providesActionBarConfig();
    }
  }
}
