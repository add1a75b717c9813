/*
 * Registers the three values carried by RecipeBookletScreen.Module with a Dagger object graph.
 * getBindings contributes one binding per @Provides method, each keyed by the fully qualified name
 * of its return type. Each binding's get calls back into the module instance it was built with.
 * The constructor tells the graph which members-injection key the module serves, and that it is a
 * complete library module with no includes or static injections.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recipebooklet;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link RecipeBookletScreen.Module}.
 */
public final class RecipeBookletScreen$Module$$ModuleAdapter extends ModuleAdapter<RecipeBookletScreen.Module> {
  /**
   * The members/ prefix marks a members-injection key, matching the module's injects =
   * RecipeBookletView.class.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public RecipeBookletScreen$Module$$ModuleAdapter() {
    super(RecipeBookletScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/,
        INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, RecipeBookletScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.recipes.Recipes", new ProvidesRecipesProvidesAdapter(module));
    // The int position is bound under the boxed key java.lang.Integer; get returns it boxed, and
    // an int consumer such as the Presenter constructor unboxes it.
    map.contributeProvidesBinding("java.lang.Integer", new ProvidesPositionProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link RecipeBookletScreen.Module#providesRecipes()}.
   */
  public static final class ProvidesRecipesProvidesAdapter extends ProvidesBinding<Recipes>
      implements Provider<Recipes> {
    private final RecipeBookletScreen.Module module;

    public ProvidesRecipesProvidesAdapter(RecipeBookletScreen.Module module) {
      // false marks the binding as not singleton, so every get calls providesRecipes again; the
      // module returns the same stored Recipes each time.
      super("com.pellenex.android.ofwwatch.data.model.recipes.Recipes", false, "com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletScreen.Module", "providesRecipes");
      this.module = module;
      setLibrary(true);
    }

    @Override public Recipes get() {
      return module.providesRecipes();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link RecipeBookletScreen.Module#providesPosition()}.
   */
  public static final class ProvidesPositionProvidesAdapter extends ProvidesBinding<Integer>
      implements Provider<Integer> {
    private final RecipeBookletScreen.Module module;

    public ProvidesPositionProvidesAdapter(RecipeBookletScreen.Module module) {
      super("java.lang.Integer", false, "com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletScreen.Module", "providesPosition");
      this.module = module;
      setLibrary(true);
    }

    @Override public Integer get() {
      // Boxes the module's int into an Integer.
      return module.providesPosition();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link RecipeBookletScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final RecipeBookletScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(RecipeBookletScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the Config the module was built with, the instance the screen created, so changes
      // made through it are seen by every holder of that Config.
      return module.providesActionBarConfig();
    }
  }
}
