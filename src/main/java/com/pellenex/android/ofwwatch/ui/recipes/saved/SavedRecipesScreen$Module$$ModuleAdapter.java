/*
 * Registers the two values held by a SavedRecipesScreen.Module with a Dagger object graph: the
 * recipe like listener under its plain type key, and the Flow under a key qualified by @Named
 * SavedRecipesFlow. getBindings wraps the module in one adapter per provides method. Each
 * adapter's get() just calls that method, so every request returns the instance the module was
 * built with.
 */
package com.pellenex.android.ofwwatch.ui.recipes.saved;

import com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

/**
 * A manager of modules and provides a way to locate injectable members (such as {@link javax.inject.Inject @Inject}
 * constructors, {@code @Provides} methods and {@link dagger.Provides.Type#SET set} bindings).
 *
 */
public final class SavedRecipesScreen$Module$$ModuleAdapter extends ModuleAdapter<SavedRecipesScreen.Module> {
  /**
   * Members-injection key for SavedRecipesView, the type that graphs built from this module are
   * declared to inject.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.recipes.saved.SavedRecipesView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SavedRecipesScreen$Module$$ModuleAdapter() {
    // No static injections or includes are passed, and the final argument matches library = true
    // on the module annotation.
    super(SavedRecipesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, SavedRecipesScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener", new ProvidesOnlikeRecipeListenerProvidesAdapter(module));
    // The key string puts the @Named qualifier before the type. It must equal the key the
    // presenter's adapter requests, or the Flow dependency would not be found.
    map.contributeProvidesBinding("@javax.inject.Named(value=SavedRecipesFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
  }

  /**
   * Provides_ Adapters for Module methods.
   */
  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow>
      implements Provider<Flow> {
    private final SavedRecipesScreen.Module module;

    public ProvidesFlowProvidesAdapter(SavedRecipesScreen.Module module) {
      // false marks the binding as not singleton, so each get() calls providesFlow again; that
      // method returns the module's final Flow field every time.
      super("@javax.inject.Named(value=SavedRecipesFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.recipes.saved.SavedRecipesScreen.Module", "providesFlow");
      this.module = module;
      // Library bindings are not reported by graph validation when nothing requests them.
      setLibrary(true);
    }

    @Override public Flow get() {
      return module.providesFlow();
    }
  }

  /**
   * Provides_ Adapters for Module methods.
   */
  public static final class ProvidesOnlikeRecipeListenerProvidesAdapter extends ProvidesBinding<OnlikeRecipeListener>
      implements Provider<OnlikeRecipeListener> {
    private final SavedRecipesScreen.Module module;

    public ProvidesOnlikeRecipeListenerProvidesAdapter(SavedRecipesScreen.Module module) {
      super("com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener", false, "com.pellenex.android.ofwwatch.ui.recipes.saved.SavedRecipesScreen.Module", "providesOnlikeRecipeListener");
      this.module = module;
      setLibrary(true);
    }

    @Override public OnlikeRecipeListener get() {
      return module.providesOnlikeRecipeListener();
    }
  }
}
