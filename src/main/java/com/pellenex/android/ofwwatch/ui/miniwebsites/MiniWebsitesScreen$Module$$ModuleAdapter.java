/*
 * Declares the provider list for MiniWebsitesScreen.Module so the dependency graph can ask that
 * module for the named action bar config. getBindings registers one adapter under the
 * "miniWebsitesActionBarConfig" key. Each get() on that adapter calls back into the module
 * instance it was built with.
 */
package com.pellenex.android.ofwwatch.ui.miniwebsites;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Module}.
 */
public final class MiniWebsitesScreen$Module$$ModuleAdapter extends ModuleAdapter<com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Module> {
  /**
   * Keys whose members this module may inject; MiniWebsitesView is the only entry, matching the
   * module's injects list.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MiniWebsitesScreen$Module$$ModuleAdapter() {
    // Passes the module class, the inject keys and flags; the last argument marks the module as a
    // library, matching library = true on the module annotation.
    super(com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Module module) {
    // The key string must match exactly the key requested by the presenter adapter, or linking
    // cannot find this binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=miniWebsitesActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvideActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Module#provideActionBarConfig()}.
   */
  public static final class ProvideActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Module module;

    public ProvideActionBarConfigProvidesAdapter(com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Module module) {
      super("@javax.inject.Named(value=miniWebsitesActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Module", "provideActionBarConfig");
      this.module = module;
      // Library bindings are not reported as unused when the graph is checked.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // No caching here: each call returns whatever the module returns, which is always the single
      // config the module was built with.
      return module.provideActionBarConfig();
    }
  }
}
