/*
 * Describes to the Dagger 1 runtime how the dashboard module supplies three values: the journal,
 * the action bar configuration named DashboardActionbarConfig, and the saved view-state array.
 * getBindings registers one adapter per provider method under a string key, and each adapter's
 * get() calls the matching method on the module instance it wraps. The keys here must match,
 * character for character, the keys that consumers such as the presenter adapter request.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link dagger.Provides provider} methods for {@link DashboardScreen.Module}.
 */
public final class DashboardScreen$Module$$ModuleAdapter extends ModuleAdapter<DashboardScreen.Module> {
  /**
   * The "members/" prefix marks a members-injection key, so graphs built from this module may
   * inject the fields of DashboardView.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.dashboard.DashboardView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DashboardScreen$Module$$ModuleAdapter() {
    // Dagger 1 reads these in order: module class, injectable keys, static injections (none),
    // overrides (false), included modules (none), complete (true) and library (true).
    super(DashboardScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * All three adapters share the same module instance, so whatever state that module holds is what
   * the provider methods read.
   */
  @Override public void getBindings(BindingsGroup map, DashboardScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    // The Named qualifier is part of the key, so a request for a plain ActionBarPresenter$Config
    // will not resolve to this binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=DashboardActionbarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link Journal DashboardScreen.Module#providesJournal()}.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal>
      implements Provider<Journal> {
    private final DashboardScreen.Module module;

    public ProvidesJournalProvidesAdapter(DashboardScreen.Module module) {
      // The false flag means not singleton: every get() calls providesJournal again rather than
      // caching the result. The class and method names identify where the binding comes from.
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen.Module", "providesJournal");
      this.module = module;
      // Library bindings are exempt from unused-binding checks, so the graph does not fail if
      // nothing requests a Journal.
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link ActionBarPresenter.Config DashboardScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final DashboardScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(DashboardScreen.Module module) {
      super("@javax.inject.Named(value=DashboardActionbarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link SparseArray DashboardScreen.Module#providesViewState()}.
   */
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>>
      implements Provider<SparseArray<Parcelable>> {
    private final DashboardScreen.Module module;

    public ProvidesViewStateProvidesAdapter(DashboardScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen.Module", "providesViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override public SparseArray<Parcelable> get() {
      // Like the other two adapters, this passes through whatever the module returns, with no
      // copying or null check.
      return module.providesViewState();
    }
  }
}
