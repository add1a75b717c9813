/*
 * Registers the three values that RecipeSearchScreen.Module supplies into Dagger 1's binding graph
 * under string keys: the action-bar config, the Flow qualified as @Named("RecipeSearchFlow"), and
 * an unqualified Boolean. getBindings hands the BindingsGroup one adapter per provider method.
 * Each adapter keeps the module instance and calls its method on every get, so it returns whatever
 * the module stored. The INJECTS entry allows RecipeSearchView to be member-injected from a graph
 * built with this module.
 */
package com.pellenex.android.ofwwatch.ui.recipes.search;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link RecipeSearchScreen.Module}.
 */
public final class RecipeSearchScreen$Module$$ModuleAdapter extends ModuleAdapter<RecipeSearchScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RecipeSearchScreen$Module$$ModuleAdapter() {
    // The trailing arguments mark the module as not overriding, complete and library, in line with
    // library = true on the @dagger.Module annotation. Library mode keeps Dagger from reporting
    // bindings that nothing injects.
    super(RecipeSearchScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, RecipeSearchScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config",
        new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=RecipeSearchFlow)/flow.Flow",
        new ProvidesRecipeSearchFlowProvidesAdapter(module));
    // The key carries no qualifier, so this value is what any plain Boolean injection in this
    // graph receives, including Presenter's isFirst parameter.
    map.contributeProvidesBinding("java.lang.Boolean",
        new ProvidesIsFirstProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final RecipeSearchScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(RecipeSearchScreen.Module module) {
      // The super arguments are the binding key, singleton = false, and the module class and
      // method name that appear in error messages. setLibrary(true) exempts this single binding
      // from unused-binding checks.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Nothing is cached at this level; each get calls the module again, and the module returns the
     * same Config it stored.
     */
    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   */
  public static final class ProvidesRecipeSearchFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final RecipeSearchScreen.Module module;

    public ProvidesRecipeSearchFlowProvidesAdapter(RecipeSearchScreen.Module module) {
      super("@javax.inject.Named(value=RecipeSearchFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchScreen.Module", "providesRecipeSearchFlow");
      this.module = module;
      setLibrary(true);
    }

    /**
     * The flow passed to this provider is the same instance RecipeSearchScreen received, because
     * the module stores it and returns it unchanged.
     */
    @Override public Flow get() {
      return module.providesRecipeSearchFlow();
    }
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   */
  public static final class ProvidesIsFirstProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final RecipeSearchScreen.Module module;

    public ProvidesIsFirstProvidesAdapter(RecipeSearchScreen.Module module) {
      super("java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchScreen.Module", "providesIsFirst");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      // Autoboxes the module's primitive boolean into the Boolean this binding is declared with.
      return module.providesIsFirst();
    }
  }
}
