/*
 * Puts the six values held by a DirectoryBookletScreen.Module into Dagger's object graph, so that
 * objects in the booklet scope can have them injected. getBindings gives the graph one adapter per
 * provides method. Each adapter is keyed by the exact string Dagger uses to look up that type, and
 * a @Named qualifier, where present, is folded into the key. Every adapter holds the same module
 * and delegates get() to the matching method, so each value is whatever the module was built with.
 */
package com.pellenex.android.ofwwatch.ui.directory.directoryBooklet;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link dagger.Provides} methods for {@link
 * DirectoryBookletScreen.Module}.
 */
public final class DirectoryBookletScreen$Module$$ModuleAdapter extends ModuleAdapter<DirectoryBookletScreen.Module> {
  /**
   * Members-injection key for DirectoryBookletView, matching the injects entry of the module
   * annotation, which marks that view as an entry point of this graph.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DirectoryBookletScreen$Module$$ModuleAdapter() {
    // The three booleans are overrides false, complete true and library true, mirroring the module
    // annotation; library true keeps bindings that nothing injects from being reported as errors.
    super(DirectoryBookletScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);  }

  @Override public void getBindings(
      BindingsGroup bindings,
      DirectoryBookletScreen.Module module) {
    // With no qualifier on its key, the directory value answers every plain String request in this
    // graph; the category and title Strings are told apart only by their @Named qualifiers.
    bindings.contributeProvidesBinding("java.lang.String", new ProvidesDirectoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=DirectoryCategory)/java.lang.String", new ProvidesCategoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=DirectoryTitle)/java.lang.String", new ProvidesTitleProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.recipes.Recipes", new ProvidesRecipesProvidesAdapter(module));
    // providesPosition returns a primitive int, but the binding is keyed by the boxed type, so it
    // registers as java.lang.Integer.
    bindings.contributeProvidesBinding("java.lang.Integer", new ProvidesPositionProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code Provides} method for {@link DirectoryBookletScreen.Module#providesActionBarConfig}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final DirectoryBookletScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(DirectoryBookletScreen.Module module) {
      // Arguments are the provided key, a singleton flag, and the module and method names used in
      // error messages; with singleton false, get() runs on each request, yet it returns the same
      // field every time.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Marks this binding as coming from a library module, so it is left out of unused-binding
      // checks.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@code Provides} method for {@link DirectoryBookletScreen.Module#providesPosition}.
   */
  public static final class ProvidesPositionProvidesAdapter extends ProvidesBinding<Integer>
      implements Provider<Integer> {
    private final DirectoryBookletScreen.Module module;

    public ProvidesPositionProvidesAdapter(DirectoryBookletScreen.Module module) {
      super("java.lang.Integer", false, "com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen.Module", "providesPosition");
      this.module = module;
      setLibrary(true);
    }

    @Override public Integer get() {
      // Autoboxes the module's int on each call; for a given module the value never changes.
      return module.providesPosition();
    }
  }

  /**
   * A {@code Provides} method for {@link DirectoryBookletScreen.Module#providesRecipes}.
   */
  public static final class ProvidesRecipesProvidesAdapter extends ProvidesBinding<Recipes>
      implements Provider<Recipes> {
    private final DirectoryBookletScreen.Module module;

    public ProvidesRecipesProvidesAdapter(DirectoryBookletScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.recipes.Recipes", false, "com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen.Module", "providesRecipes");
      this.module = module;
      setLibrary(true);
    }

    @Override public Recipes get() {
      return module.providesRecipes();
    }
  }

  /**
   * A {@code Provides} method for {@link DirectoryBookletScreen.Module#providesTitle}.
   */
  public static final class ProvidesTitleProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final DirectoryBookletScreen.Module module;

    public ProvidesTitleProvidesAdapter(DirectoryBookletScreen.Module module) {
      // The key carries the DirectoryTitle qualifier, so only an injection point annotated
      // @Named("DirectoryTitle") reaches this adapter.
      super("@javax.inject.Named(value=DirectoryTitle)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen.Module", "providesTitle");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesTitle();
    }
  }

  /**
   * A {@code Provides} method for {@link DirectoryBookletScreen.Module#providesCategory}.
   */
  public static final class ProvidesCategoryProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final DirectoryBookletScreen.Module module;

    public ProvidesCategoryProvidesAdapter(DirectoryBookletScreen.Module module) {
      super("@javax.inject.Named(value=DirectoryCategory)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen.Module", "providesCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesCategory();
    }
  }

  /**
   * A {@code Provides} method for {@link DirectoryBookletScreen.Module#providesDirectory}.
   */
  public static final class ProvidesDirectoryProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final DirectoryBookletScreen.Module module;

    public ProvidesDirectoryProvidesAdapter(DirectoryBookletScreen.Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen.Module", "providesDirectory");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesDirectory();
    }
  }
}
