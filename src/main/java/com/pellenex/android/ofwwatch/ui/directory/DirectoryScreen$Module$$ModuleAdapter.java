/*
 * Registers the four provider methods of DirectoryScreen.Module with Dagger's object graph under
 * string keys, and names DirectoryView as the one type this module can inject. getBindings pairs
 * each key with a small Provider that holds the module instance and calls the matching method on
 * every get. The key strings are how consumers such as the presenter's binding find these values,
 * so they must match the requested keys character for character.
 */
package com.pellenex.android.ofwwatch.ui.directory;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link DirectoryScreen.Module}.
 */
public final class DirectoryScreen$Module$$ModuleAdapter extends ModuleAdapter<DirectoryScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.directory.DirectoryView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DirectoryScreen$Module$$ModuleAdapter() {
    // Passes the module's settings to the base: no static injections, no includes, no overriding
    // of other bindings, and both complete and library set to true, the latter matching library =
    // true on the module annotation.
    super(DirectoryScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, DirectoryScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    // Category and title are registered under @Named keys so that they stay distinct from this
    // unqualified String, which carries the screen value.
    map.contributeProvidesBinding("java.lang.String", new ProvidesScreenProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=DirectoryCategory)/java.lang.String", new ProvidesCategoryProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=DirectoryTitle)/java.lang.String", new ProvidesTitleProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final DirectoryScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(DirectoryScreen.Module module) {
      // The false argument makes the binding unscoped, so each get calls the module method again,
      // which still returns the same stored Config object. setLibrary marks the binding as one
      // that may go unused without failing graph validation.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.directory.DirectoryScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvidesScreenProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final DirectoryScreen.Module module;

    public ProvidesScreenProvidesAdapter(DirectoryScreen.Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.DirectoryScreen.Module", "providesScreen");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesScreen();
    }
  }

  public static final class ProvidesCategoryProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final DirectoryScreen.Module module;

    public ProvidesCategoryProvidesAdapter(DirectoryScreen.Module module) {
      // This qualified key must equal the one DirectoryScreen.Presenter's binding requests for its
      // category argument.
      super("@javax.inject.Named(value=DirectoryCategory)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.DirectoryScreen.Module", "providesCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesCategory();
    }
  }

  public static final class ProvidesTitleProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final DirectoryScreen.Module module;

    public ProvidesTitleProvidesAdapter(DirectoryScreen.Module module) {
      super("@javax.inject.Named(value=DirectoryTitle)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.DirectoryScreen.Module", "providesTitle");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesTitle();
    }
  }
}
