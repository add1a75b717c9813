/*
 * Registers the two named values of HealthProviderFormScreen.Module with the injector. getBindings
 * adds one binding per provider method under a key that joins the @Named qualifier with the type
 * name, and each nested adapter's get calls the matching module method. These key strings must
 * match the ones the presenter's inject adapter requests, or the presenter's dependencies cannot
 * be found. INJECTS names HealthProviderFormView as the type this module may inject into.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.HealthProvider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link HealthProviderFormScreen.Module}.
 */
public final class HealthProviderFormScreen$Module$$ModuleAdapter extends ModuleAdapter<HealthProviderFormScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.healthproviders.HealthProviderFormView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public HealthProviderFormScreen$Module$$ModuleAdapter() {
    // Passes the module class, its injectable types, no static injections, overrides off and no
    // included modules; the last flag matches library = true on the module's annotation.
    super(HealthProviderFormScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, HealthProviderFormScreen.Module module) {
    // Each key is the qualifier text followed by a slash and the type name, so the config and the
    // record can be told apart from other bindings of the same types.
    map.contributeProvidesBinding("@javax.inject.Named(value=healthProviderFormActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=healthProviderForm)/com.pellenex.android.ofwwatch.data.model.HealthProvider", new ProvidesHealthProviderProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} adapter for {@link HealthProviderFormScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final HealthProviderFormScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(HealthProviderFormScreen.Module module) {
      super("@javax.inject.Named(value=healthProviderFormActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.healthproviders.HealthProviderFormScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Marked as a library binding, matching the module's library = true.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Returns the config the module was built with, so every request gets the screen's own
      // config object.
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} adapter for {@link HealthProviderFormScreen.Module#providesHealthProvider()}.
   */
  public static final class ProvidesHealthProviderProvidesAdapter extends ProvidesBinding<HealthProvider> implements Provider<HealthProvider> {
    private final HealthProviderFormScreen.Module module;

    public ProvidesHealthProviderProvidesAdapter(HealthProviderFormScreen.Module module) {
      super("@javax.inject.Named(value=healthProviderForm)/com.pellenex.android.ofwwatch.data.model.HealthProvider", false, "com.pellenex.android.ofwwatch.ui.healthproviders.HealthProviderFormScreen.Module", "providesHealthProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public HealthProvider get() {
      // Returns the screen's own record object, so the presenter's edits change the record the
      // screen holds.
      return module.providesHealthProvider();
    }
  }
}
