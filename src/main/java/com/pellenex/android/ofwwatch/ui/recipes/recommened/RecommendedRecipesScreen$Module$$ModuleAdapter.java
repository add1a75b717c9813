package com.pellenex.android.ofwwatch.ui.recipes.recommened;

import com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for RecommendedRecipesScreen.Module.
 */
public final class RecommendedRecipesScreen$Module$$ModuleAdapter extends ModuleAdapter<RecommendedRecipesScreen.Module> {
  /**
   * The key uses the "members/" prefix for RecommendedRecipesView, matching the injects list of
   * the module annotation.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.recipes.recommened.RecommendedRecipesView", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
     };

  public RecommendedRecipesScreen$Module$$ModuleAdapter() {
    // The arguments mirror the annotation: no overrides, no includes, complete, and library =
    // true.
    super(RecommendedRecipesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, RecommendedRecipesScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener", new ProvidesOnlikeRecipeListenerProvidesAdapter(module));
    // This key must match exactly the named key that the presenter's adapter requests for Flow.
    map.contributeProvidesBinding("@javax.inject.Named(value=RecommendedRecipeFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
  }

  /**
   * A {@code Binding<com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener>} used to inject the
   * {@link com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener} to RecommendedRecipes Screen.
   * Use this binding to retrieve the OnlikeRecipeListener injected with this
   * adapter's module when traversing the object dependency graph.
   */
  public static final class ProvidesOnlikeRecipeListenerProvidesAdapter extends ProvidesBinding<OnlikeRecipeListener> implements Provider<OnlikeRecipeListener> {
    private final RecommendedRecipesScreen.Module module;

    public ProvidesOnlikeRecipeListenerProvidesAdapter(RecommendedRecipesScreen.Module module) {
      // The false argument marks the binding as not singleton, so each get() calls the module
      // method. That method always returns the same stored Flow or listener.
      super("com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener", false, "com.pellenex.android.ofwwatch.ui.recipes.recommened.RecommendedRecipesScreen.Module", "providesOnlikeRecipeListener");
      this.module = module;
      // Marked as library, like the module, so it is not reported if nothing uses it.
      setLibrary(true);
    }

    @Override public OnlikeRecipeListener get() {
      return module.providesOnlikeRecipeListener();
    }
  }

  /**
   * A {@code Binding<flow.Flow>} used to inject the
   * {@link flow.Flow} to RecommendedRecipes Screen.
   * Use this binding to retrieve the Flow injected with this
   * adapter's module when traversing the object dependency graph.
   */
  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final RecommendedRecipesScreen.Module module;

    public ProvidesFlowProvidesAdapter(RecommendedRecipesScreen.Module module) {
      super("@javax.inject.Named(value=RecommendedRecipeFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.recipes.recommened.RecommendedRecipesScreen.Module", "providesFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      return module.providesFlow();
    }
  }
}
