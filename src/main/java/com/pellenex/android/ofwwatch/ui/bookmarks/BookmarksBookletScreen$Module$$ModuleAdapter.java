/*
 * Registers the three provider methods of BookmarksBookletScreen.Module with Dagger's binding map
 * under string keys. These cover the action bar config, the "itemToFocusOn" string and the
 * "bookmarkBookletFlow" Flow. getBindings contributes one adapter per key. Each adapter keeps the
 * module instance and forwards get() to the matching provides method, so a lookup returns whatever
 * value the module was built with. The key strings must match, character for character, the keys
 * the presenter's inject adapter requests, including the @Named qualifier text.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class BookmarksBookletScreen$Module$$ModuleAdapter extends ModuleAdapter<BookmarksBookletScreen.Module> {
  /**
   * Declares BookmarksBookletView's members key as the entry point this module injects, mirroring
   * injects = BookmarksBookletView.class on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public BookmarksBookletScreen$Module$$ModuleAdapter() {
    // The trailing flags mean overrides off, complete on and library on; library mirrors library =
    // true on the module, so provides methods nobody consumes are not reported as unused.
    super(com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, BookmarksBookletScreen.Module module) {
    // The key is the binding's identity in the graph; the nested Config class appears under its
    // binary name with a '$'.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    // The @Named qualifier is part of the key, so an unqualified String request never reaches this
    // adapter.
    map.contributeProvidesBinding("@javax.inject.Named(value=itemToFocusOn)/java.lang.String", new ProvidesItemToFocusOnProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=bookmarkBookletFlow)/flow.Flow", new ProvidesBookmarkBookletFlowProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final BookmarksBookletScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(BookmarksBookletScreen.Module module) {
      // Arguments are the provided key, singleton off, and the module class and method names used
      // in Dagger's error messages; singleton off means each get() calls the module again, which
      // here returns the same stored field.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Returns the config instance the screen created, so the presenter and the screen share and
      // mutate one object.
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvidesItemToFocusOnProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final BookmarksBookletScreen.Module module;

    public ProvidesItemToFocusOnProvidesAdapter(BookmarksBookletScreen.Module module) {
      super("@javax.inject.Named(value=itemToFocusOn)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Module", "providesItemToFocusOn");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providesItemToFocusOn();
    }
  }

  public static final class ProvidesBookmarkBookletFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final BookmarksBookletScreen.Module module;

    /**
     * setLibrary(true) below keeps this binding out of unused-binding checks, like the other two
     * adapters.
     */
    public ProvidesBookmarkBookletFlowProvidesAdapter(BookmarksBookletScreen.Module module) {
      super("@javax.inject.Named(value=bookmarkBookletFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen.Module", "providesBookmarkBookletFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Flow get() {
      // May return null when the screen was built without a Flow; the presenter's constructor then
      // falls back to the unqualified Flow.
      return module.providesBookmarkBookletFlow();
    }
  }
}
