/*
 * Registers BrandsScreen.Module with Dagger's runtime graph. The module injects BrandsView's
 * members, includes no other modules and contributes one binding, for ActionBarPresenter.Config.
 * ProvidesActionBarConfigProvidesAdapter serves that binding by forwarding each get() to the
 * module instance's providesActionBarConfig. As a result, every consumer receives the Config
 * object the screen built.
 */
package com.pellenex.android.ofwwatch.ui.brands;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class BrandsScreen$Module$$ModuleAdapter extends ModuleAdapter<BrandsScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.brands.BrandsView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public BrandsScreen$Module$$ModuleAdapter() {
    // false means the module does not override bindings. The trailing true flags mark it complete
    // and a library, matching library = true on the annotation.
    super(BrandsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, BrandsScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ActionBarPresenter.Config>} implementation which satisfies
   * a Dagger binding with a {@link BrandsScreen.Module}'s
   * {@code @Provides} method.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final BrandsScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(BrandsScreen.Module module) {
      // The key names the provided type. false marks the binding as not a singleton, so each get()
      // calls the module method again, which returns the same stored Config. setLibrary(true)
      // carries over the module's library flag.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.brands.BrandsScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
