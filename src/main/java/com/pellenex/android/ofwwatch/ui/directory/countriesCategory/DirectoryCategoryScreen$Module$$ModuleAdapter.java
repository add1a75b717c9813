/*
 * Registers the four values held by a DirectoryCategoryScreen.Module instance with Dagger's object
 * graph: the action bar config, the named Flow, the screen slug string and the isFirst flag.
 * getBindings pairs each key string with a nested adapter that keeps the module and calls one of
 * its provider methods on every get(). The presenter's inject adapter requests these same key
 * strings, so a key written here must match the one it asks for, character for character. The
 * constructor declares DirectoryCategoryView as the one type whose members this module can inject.
 */
package com.pellenex.android.ofwwatch.ui.directory.countriesCategory;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class DirectoryCategoryScreen$Module$$ModuleAdapter extends ModuleAdapter<DirectoryCategoryScreen.Module> {
  /**
   * Members-injection key for DirectoryCategoryView, which lets a graph built from this module
   * inject that view's fields.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DirectoryCategoryScreen$Module$$ModuleAdapter() {
    // Passes overrides as false, no included modules, complete as true and library as true, which
    // matches the library = true in the module's annotation.
    super(DirectoryCategoryScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, DirectoryCategoryScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=DirectorySearchFlow)/flow.Flow", new ProvidesRecipeSearchFlowProvidesAdapter(module));
    // Unqualified String and Boolean keys, so any plain String or Boolean injection point in this
    // graph receives the screen slug and the isFirst flag.
    map.contributeProvidesBinding("java.lang.String", new ProvidesScreenProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.Boolean", new ProvidesIsFirstProvidesAdapter(module));
  }

  /**
   *
   * @see com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Module#providesIsFirst()
   */
  public static final class ProvidesIsFirstProvidesAdapter extends ProvidesBinding<Boolean>
      implements Provider<Boolean> {
    /**
     * The module whose provider method get() calls; nothing is cached in the adapter itself.
     */
    private final DirectoryCategoryScreen.Module module;

    public ProvidesIsFirstProvidesAdapter(DirectoryCategoryScreen.Module module) {
      // The false marks the binding as not a singleton, so each get() calls providesIsFirst()
      // again; it returns the same module field, so the value does not change between calls.
      super("java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Module", "providesIsFirst");
      this.module = module;
      // Library bindings are not reported when nothing in the graph uses them.
      setLibrary(true);
    }

    @Override public Boolean get() {
      // The primitive boolean from the module is autoboxed to Boolean here.
      return module.providesIsFirst();
    }
  }

  /**
   *
   * @see com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Module#providesScreen()
   */
  public static final class ProvidesScreenProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final DirectoryCategoryScreen.Module module;

    public ProvidesScreenProvidesAdapter(DirectoryCategoryScreen.Module module) {
      // Same pattern as the Boolean adapter: not a singleton, with the key, module and method
      // names passed for Dagger's messages.
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Module", "providesScreen");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesScreen();
    }
  }

  /**
   * @see com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Module#providesRecipeSearchFlow()
   */
  public static final class ProvidesRecipeSearchFlowProvidesAdapter extends ProvidesBinding<Flow>
      implements Provider<Flow> {
    private final DirectoryCategoryScreen.Module module;

    public ProvidesRecipeSearchFlowProvidesAdapter(DirectoryCategoryScreen.Module module) {
      // The key carries the @Named qualifier, so only injection points annotated
      // @Named("DirectorySearchFlow") receive this Flow.
      super("@javax.inject.Named(value=DirectorySearchFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Module", "providesRecipeSearchFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      return module.providesRecipeSearchFlow();
    }
  }

  /**
   * @see com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Module#providesActionBarConfig()
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final DirectoryCategoryScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(DirectoryCategoryScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the module's Config object itself, so every consumer shares the instance the
      // screen built.
      return module.providesActionBarConfig();
    }
  }
}
