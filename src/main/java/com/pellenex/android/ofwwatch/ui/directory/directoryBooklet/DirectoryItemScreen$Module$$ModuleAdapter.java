/*
 * Registers the three values held by one DirectoryItemScreen.Module with Dagger's object graph, so
 * DirectoryItemView and the screen's presenter can be injected with them. getBindings maps each
 * binding key to a small adapter, and each adapter's get() calls the matching provider method on
 * the module instance it was built with. Every lookup therefore returns the item, directory and
 * category that module was constructed from.
 */
package com.pellenex.android.ofwwatch.ui.directory.directoryBooklet;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link DirectoryItemScreen.Module}.
 */
public final class DirectoryItemScreen$Module$$ModuleAdapter extends ModuleAdapter<DirectoryItemScreen.Module> {
  /**
   * The "members/" prefix is a members-injection key: the graph must be able to fill the injected
   * fields of DirectoryItemView, matching the module annotation's injects list.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryItemView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
  };

  public DirectoryItemScreen$Module$$ModuleAdapter() {
    // Arguments follow ModuleAdapter's constructor order: module class, injectable types, static
    // injections, overrides (false), includes, complete (true) and library (true).
    super(DirectoryItemScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, DirectoryItemScreen.Module module) {
    // The category and directory bindings both produce String, so only the
    // @Named("DirectoryCategory") prefix in this key keeps them apart; an unqualified String
    // request resolves to the directory binding below.
    map.contributeProvidesBinding("@javax.inject.Named(value=DirectoryCategory)/java.lang.String", new ProvidesCategoryProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.String", new ProvidesDirectoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.Item", new ProvidesItemProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} for {@link DirectoryItemScreen.Module#providesCategory()}.
   */
  public static final class ProvidesCategoryProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final DirectoryItemScreen.Module module;

    public ProvidesCategoryProvidesAdapter(DirectoryItemScreen.Module module) {
      // The false marks this binding non-singleton, so the graph calls get() for each request
      // instead of keeping a first result.
      super("@javax.inject.Named(value=DirectoryCategory)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryItemScreen.Module", "providesCategory");
      this.module = module;
      // Library bindings are not reported as unused when the graph is validated, so the module may
      // offer values that no injection point asks for.
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesCategory();
    }
  }

  /**
   * A {@link ProvidesBinding} for {@link DirectoryItemScreen.Module#providesDirectory()}.
   */
  public static final class ProvidesDirectoryProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final DirectoryItemScreen.Module module;

    public ProvidesDirectoryProvidesAdapter(DirectoryItemScreen.Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryItemScreen.Module", "providesDirectory");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Reads the module's field directly; the value is fixed when the screen creates the module.
      return module.providesDirectory();
    }
  }

  /**
   * A {@link ProvidesBinding} for {@link DirectoryItemScreen.Module#providesItem()}.
   */
  public static final class ProvidesItemProvidesAdapter extends ProvidesBinding<Item>
      implements Provider<Item> {
    private final DirectoryItemScreen.Module module;

    public ProvidesItemProvidesAdapter(DirectoryItemScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.Item", false, "com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryItemScreen.Module", "providesItem");
      this.module = module;
      setLibrary(true);
    }

    @Override public Item get() {
      return module.providesItem();
    }
  }
}
