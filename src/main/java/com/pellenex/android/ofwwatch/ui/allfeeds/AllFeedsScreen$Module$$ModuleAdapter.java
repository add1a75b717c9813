/*
 * Registers AllFeedsScreen.Module's single @Provides method with Dagger's runtime. The constructor
 * declares the module complete and library, with AllFeedsView as its injection target, and
 * getBindings adds one binding keyed by ActionBarPresenter$Config whose get() calls
 * providesActionBarConfig on the module instance.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link dagger.Module} sets and factory methods for
 * {@link com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsScreen.Module} instances.
 */
public final class AllFeedsScreen$Module$$ModuleAdapter extends ModuleAdapter<AllFeedsScreen.Module> {
  /**
   * The "members/" prefix marks a members-injection key, so AllFeedsView gets field injection
   * rather than construction.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AllFeedsScreen$Module$$ModuleAdapter() {
    super(AllFeedsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, /*complete=*/true, /*library=*/true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, AllFeedsScreen.Module module) {
    // This key string must match the one consumers request, such as the presenter adapter's
    // attach, or the Config binding cannot be found.
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final AllFeedsScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(AllFeedsScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Returns the Config the module instance was built with, so the value comes from whichever
      // screen created the module.
      return module.providesActionBarConfig();
    }
  }
}
