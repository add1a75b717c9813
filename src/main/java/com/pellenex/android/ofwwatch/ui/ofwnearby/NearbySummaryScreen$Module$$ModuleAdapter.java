/*
 * Registers the two provider methods of NearbySummaryScreen.Module with Dagger 1's runtime graph,
 * each under a key string: the action bar config under its class name and the category under the
 * Named("category") String key. Each nested binding keeps the module instance and calls the
 * matching module method on every get, so the values are whatever the module was constructed with.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class NearbySummaryScreen$Module$$ModuleAdapter extends ModuleAdapter<NearbySummaryScreen.Module> {
  /**
   * Lets a graph built with this module inject the fields of NearbySummaryView, matching the
   * module annotation's injects list.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.ofwnearby.NearbySummaryView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NearbySummaryScreen$Module$$ModuleAdapter() {
    // The flags mark the module as not overriding other bindings, complete and library, and it
    // includes no other modules.
    super(NearbySummaryScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, NearbySummaryScreen.Module module) {
    // These key strings must match the keys the presenter's inject adapter requests exactly, or
    // the presenter's dependencies will not link to these providers.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config",
        new ProvideActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=category)/java.lang.String",
        new ProvideCategoryProvidesAdapter(module));
  }

  public static final class ProvideActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final NearbySummaryScreen.Module module;

    public ProvideActionBarConfigProvidesAdapter(NearbySummaryScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbySummaryScreen.Module", "provideActionBarConfig");
      this.module = module;
      // Library mode stops Dagger's graph checks from reporting this binding when nothing asks for
      // it.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // There is no caching here: each call returns the module's stored field, which is the same
      // config object on every call.
      return module.provideActionBarConfig();    }
  }

  public static final class ProvideCategoryProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final NearbySummaryScreen.Module module;

    public ProvideCategoryProvidesAdapter(NearbySummaryScreen.Module module) {
      super("@javax.inject.Named(value=category)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbySummaryScreen.Module", "provideCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Returns the category the screen passed to the module, so each screen instance's category
      // reaches the presenter.
      return module.provideCategory();    }
  }
}
