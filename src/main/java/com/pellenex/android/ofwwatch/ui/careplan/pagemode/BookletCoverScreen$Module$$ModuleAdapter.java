/*
 * Contributes two named String bindings, carePlanId and bookletId, each backed by the matching
 * provider method of a BookletCoverScreen.Module instance. BookletCoverView is the one
 * member-injection target declared, and there are no static injections or included modules. Each
 * adapter's get calls straight through to the module, so the values are whatever the module was
 * constructed with.
 */
package com.pellenex.android.ofwwatch.ui.careplan.pagemode;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class BookletCoverScreen$Module$$ModuleAdapter extends ModuleAdapter<BookletCoverScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careplan.pagemode.BookletCoverView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public BookletCoverScreen$Module$$ModuleAdapter() {
    super(BookletCoverScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, BookletCoverScreen.Module module) {
    // Each key joins the @Named qualifier to the type. Consumers such as the presenter's adapter
    // must request exactly these strings.
    map.contributeProvidesBinding("@javax.inject.Named(value=carePlanId)/java.lang.String", new ProvidesCarePlanIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=bookletId)/java.lang.String", new ProvidesBookletIdProvidesAdapter(module));
  }

  public static final class ProvidesBookletIdProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final BookletCoverScreen.Module module;

    public ProvidesBookletIdProvidesAdapter(BookletCoverScreen.Module module) {
      super("@javax.inject.Named(value=bookletId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.pagemode.BookletCoverScreen.Module", "providesBookletId");
      this.module = module;
      // Marks the binding as library-provided, in line with the module's library = true.
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesBookletId();
    }
  }

  public static final class ProvidesCarePlanIdProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final BookletCoverScreen.Module module;

    public ProvidesCarePlanIdProvidesAdapter(BookletCoverScreen.Module module) {
      super("@javax.inject.Named(value=carePlanId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.pagemode.BookletCoverScreen.Module", "providesCarePlanId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesCarePlanId();
    }
  }
}
