/*
 * Registers the four providers of DirectorySearchScreen.Module with a Dagger 1 object graph.
 * getBindings adds one binding per key, and each binding's get() calls the matching module method
 * on the module instance it was built with. The keys are the ActionBarPresenter.Config type, a
 * Flow qualified by @Named DirectorySearchFlow, and unqualified java.lang.String and
 * java.lang.Boolean. DirectorySearchScreen$Presenter$$InjectAdapter requests these keys by the
 * same strings.
 */
package com.pellenex.android.ofwwatch.ui.directory.search;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class DirectorySearchScreen$Module$$ModuleAdapter extends ModuleAdapter<DirectorySearchScreen.Module> {
  /**
   * DirectorySearchView's members key is the only entry point; no static injections or included
   * modules are declared.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public DirectorySearchScreen$Module$$ModuleAdapter() {
    // The flags turn overrides off and set complete and library to true, matching library = true
    // on the module annotation.
    super(DirectorySearchScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Keys are plain strings and must match the requesting side character for character. For
   * example, the Flow key carries the qualifier text, so a request for an unqualified flow.Flow
   * would not find this binding.
   */
  @Override public void getBindings(BindingsGroup bindings,
      DirectorySearchScreen.Module module) {
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=DirectorySearchFlow)/flow.Flow", new ProvidesRecipeSearchFlowProvidesAdapter(module));
    // Both the String key and the Boolean key below are unqualified, so within this graph any
    // injection of a bare String or Boolean resolves to the screen slug or the isFirst flag.
    bindings.contributeProvidesBinding("java.lang.String", new ProvidesScreenProvidesAdapter(module));
    bindings.contributeProvidesBinding("java.lang.Boolean", new ProvidesIsFirstProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final DirectorySearchScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(DirectorySearchScreen.Module module) {
      // The false argument marks the binding as not singleton, so get() calls the module method
      // each time. The module returns its stored field, so every call still yields the same Config
      // object.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Library mode lets the graph accept this binding even when no injection point requests it.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvidesRecipeSearchFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final DirectorySearchScreen.Module module;

    public ProvidesRecipeSearchFlowProvidesAdapter(DirectorySearchScreen.Module module) {
      super("@javax.inject.Named(value=DirectorySearchFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchScreen.Module", "providesRecipeSearchFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Flow get() {
      // Returns the Flow the screen passed into the module, not one from the parent graph.
      return module.providesRecipeSearchFlow();
    }
  }

  public static final class ProvidesScreenProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final DirectorySearchScreen.Module module;

    public ProvidesScreenProvidesAdapter(DirectorySearchScreen.Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchScreen.Module", "providesScreen");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providesScreen();
    }
  }

  public static final class ProvidesIsFirstProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final DirectorySearchScreen.Module module;

    public ProvidesIsFirstProvidesAdapter(DirectorySearchScreen.Module module) {
      super("java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchScreen.Module", "providesIsFirst");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Boolean get() {
      // The module method returns a primitive boolean, which is boxed here to fit the
      // java.lang.Boolean key.
      return module.providesIsFirst();
    }
  }
}
