/*
 * Registers the one binding that BookmarksScreen.Module contributes to the Dagger graph.
 * getBindings adds a provides-binding under the ActionBarPresenter.Config key. That binding's get
 * calls back into the module instance handed in, so each request returns whatever config that
 * module instance holds.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Adapter exposing the bindings of {@link BookmarksScreen.Module} to the Dagger graph.
 */
public final class BookmarksScreen$Module$$ModuleAdapter extends ModuleAdapter<BookmarksScreen.Module> {
  /**
   * Members key for BookmarksView, matching the module's injects entry, so BookmarksView can be
   * field-injected from a graph that includes this module.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksView", };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public BookmarksScreen$Module$$ModuleAdapter() {
    // The library and complete flags tell Dagger's validation not to report unused bindings or
    // unresolved dependencies from this module alone.
    super(BookmarksScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*library*/, true /*complete*/);
  }

  @Override public void getBindings(BindingsGroup map, BookmarksScreen.Module object) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(object));
  }

  /**
   * A {@code Binding<ActionBarPresenter.Config>} backed by the module's
   * {@code providesActionBarConfig} method.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final BookmarksScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(BookmarksScreen.Module module) {
      // The false flag marks the binding as not singleton, so every get reaches the module method.
      // That method returns the same stored field, so callers still see one config object.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
