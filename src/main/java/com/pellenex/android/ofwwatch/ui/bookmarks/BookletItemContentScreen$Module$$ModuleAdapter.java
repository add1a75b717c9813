/*
 * Plugs the screen's Dagger module into the object graph by key. getBindings registers two
 * provider bindings: one under the Item class name and one under the bare java.lang.Boolean key.
 * Each binding's get() calls back into the module instance it was given. The Presenter's adapter
 * asks for those same two keys, so any Boolean requested from this graph resolves to the module's
 * nearby flag.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class BookletItemContentScreen$Module$$ModuleAdapter extends ModuleAdapter<BookletItemContentScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public BookletItemContentScreen$Module$$ModuleAdapter() {
    // The arguments after INJECTS mean no static injections, no overriding, no includes, a
    // complete module and a library module, matching the annotation on the module.
    super(BookletItemContentScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, BookletItemContentScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.Item", new ProvidesItemProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.Boolean", new ProvidesisFromNearbyProvidesAdapter(module));
  }

  public static final class ProvidesItemProvidesAdapter extends ProvidesBinding<Item> implements Provider<Item> {
    private final BookletItemContentScreen.Module module;

    public ProvidesItemProvidesAdapter(BookletItemContentScreen.Module module) {
      // false makes the binding non-singleton, so every get() calls the module method again; the
      // last two strings name the module and the method for error reports.
      super("com.pellenex.android.ofwwatch.data.model.careplan.Item", false, "com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen.Module", "providesItem");
      this.module = module;
      setLibrary(true);
    }

    @Override public Item get() {
      return module.providesItem();
    }
  }

  public static final class ProvidesisFromNearbyProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final BookletItemContentScreen.Module module;

    public ProvidesisFromNearbyProvidesAdapter(BookletItemContentScreen.Module module) {
      super("java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen.Module", "providesisFromNearby");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesisFromNearby();
    }
  }
}
