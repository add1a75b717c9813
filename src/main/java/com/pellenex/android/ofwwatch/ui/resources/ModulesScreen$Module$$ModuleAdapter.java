/*
 * Registers ModulesScreen.Module with Dagger's runtime graph. The constructor declares ModulesView
 * as the module's injection entry point and passes its flags. getBindings contributes one binding
 * keyed by the ActionBarPresenter$Config type name, and that binding's get() asks the module
 * instance for its config.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and plugins for Dagger.
 */
public final class ModulesScreen$Module$$ModuleAdapter extends ModuleAdapter<ModulesScreen.Module> {
  /**
   * The "members/" prefix makes this a members-injection entry point, so ModulesView instances can
   * have their fields injected from this module's graph.
   */
  private static final String[] INJECTS = {
      "members/com.pellenex.android.ofwwatch.ui.resources.ModulesView",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public ModulesScreen$Module$$ModuleAdapter() {
    super(ModulesScreen.Module.class,
        INJECTS,
        STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
            true /*complete*/,
            true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, ModulesScreen.Module instance) {
    // This key string must match the key ModulesScreen$Presenter$$InjectAdapter requests for its
    // actionbarConfig argument, or the presenter's dependency will not resolve to this provider.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionbarConfigProvidesAdapter(instance));
  }

  /**
   * A {@code Binding<Config>} for Dagger.
   */
  public static final class ProvidesActionbarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final ModulesScreen.Module module;

    public ProvidesActionbarConfigProvidesAdapter(ModulesScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.resources.ModulesScreen.Module", "providesActionbarConfig");
      this.module = module;
      // Marked as a library binding, so Dagger does not report it as unused.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Returns whatever config object the module was built with, so every injection in this graph
      // shares that same object.
      return module.providesActionbarConfig();
    }
  }
}
