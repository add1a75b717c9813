/*
 * Exposes the recipes screen module's two provider methods to the dependency graph. getBindings
 * registers one binding per provided type, keyed by its fully qualified name. Each binding's get
 * calls straight into the module instance it was built with.
 */
package com.pellenex.android.ofwwatch.ui.recipes;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class RecipesScreen$Module$$ModuleAdapter extends ModuleAdapter<RecipesScreen.Module> {
  /**
   * Member-injection key for the view this module is declared to inject; it must match the key
   * that the view's members adapter uses.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.recipes.RecipesView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RecipesScreen$Module$$ModuleAdapter() {
    // The flags after the includes mark the module as not overriding others, complete, and a
    // library, matching the module annotation.
    super(RecipesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, RecipesScreen.Module module) {
    // These keys are the same strings the presenter's adapter requests, so any mismatch would
    // leave those presenter dependencies unresolved.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final RecipesScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(RecipesScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.recipes.RecipesScreen.Module", "providesActionBarConfig");
      this.module = module;
      // The library flag stops the graph from reporting this binding as an error when nothing uses
      // it.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final RecipesScreen.Module module;

    public ProvidesJournalProvidesAdapter(RecipesScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.recipes.RecipesScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }
}
