/*
 * Exposes HealthProvidersScreen.Module to the injector. The constructor registers
 * HealthProvidersView as the member type the module injects. getBindings contributes a single
 * provider for the action bar config under the name providersActionBar.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class HealthProvidersScreen$Module$$ModuleAdapter
        extends ModuleAdapter<HealthProvidersScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.healthproviders.HealthProvidersView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {};

  public HealthProvidersScreen$Module$$ModuleAdapter() {
    super(HealthProvidersScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, HealthProvidersScreen.Module module) {
    // This key string must match exactly the one the presenter adapter requests, or the Named
    // config cannot be resolved.
    map.contributeProvidesBinding("@javax.inject.Named(value=providersActionBar)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new GetActionBarConfigProvidesAdapter(module));
  }

  public static final class GetActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final HealthProvidersScreen.Module module;

    public GetActionBarConfigProvidesAdapter(HealthProvidersScreen.Module module) {
      // The provider's key repeats the one contributed in getBindings, and the module class and
      // method names identify where the value comes from.
      super("@javax.inject.Named(value=providersActionBar)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.healthproviders.HealthProvidersScreen.Module", "getActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Each get asks the module again, and the module returns the one config instance the screen
      // passed in, so every consumer shares it.
      return module.getActionBarConfig();
    }
  }
}
