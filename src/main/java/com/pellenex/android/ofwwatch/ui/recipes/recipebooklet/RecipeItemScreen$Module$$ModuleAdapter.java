/*
 * Dagger adapter for RecipeItemScreen.Module. It declares that the module injects RecipeItemView
 * members and has no static injections or includes. getBindings registers one provider under the
 * Item key, and that provider hands out the Item held by the module instance given to it, so each
 * screen's module supplies its own item.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recipebooklet;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and provides adapters
 *    for {@code com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeItemScreen$Module} module.
 */
public final class RecipeItemScreen$Module$$ModuleAdapter extends ModuleAdapter<RecipeItemScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeItemView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RecipeItemScreen$Module$$ModuleAdapter() {
    // Arguments are the module class, its injects list, static injections, overrides (false),
    // includes, complete (true) and library (true).
    super(com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeItemScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeItemScreen.Module module) {
    // The key is Item's fully qualified name, the same string RecipeItemScreen.Presenter's adapter
    // requests when linking.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.Item", new ProvidesItemProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated {@code Provider} implementation.
   * The corresponding {@code @Provides} method must be a non-static member
   * of the module class or one of its super classes.
   */
  public static final class ProvidesItemProvidesAdapter extends ProvidesBinding<Item> implements Provider<Item> {
    private final RecipeItemScreen.Module module;

    public ProvidesItemProvidesAdapter(com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeItemScreen.Module module) {
      // False marks the binding as not a singleton; the module class and method name identify
      // where the binding comes from.
      super("com.pellenex.android.ofwwatch.data.model.careplan.Item", false, "com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeItemScreen.Module", "providesItem");
      this.module = module;
      // As a library binding it is not reported as unused when nothing in the graph requests it.
      setLibrary(true);
    }

    @Override
    public Item get() {
      // Each call returns whatever the module's providesItem gives back; the module in
      // RecipeItemScreen returns the one Item it was built with.
      return module.providesItem();
    }

  }
}
