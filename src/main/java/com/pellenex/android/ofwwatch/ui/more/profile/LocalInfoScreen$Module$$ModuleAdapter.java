/*
 * Registers the one binding of LocalInfoScreen.Module with Dagger. Anything that asks for
 * LocalInfoScreen, such as LocalInfoView's injected members or the screen's presenter, gets the
 * screen instance the module was built with.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class LocalInfoScreen$Module$$ModuleAdapter extends ModuleAdapter<LocalInfoScreen.Module> {
  /**
   * Members-injection key for LocalInfoView, the same class the module annotation lists under
   * injects.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.more.profile.LocalInfoView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LocalInfoScreen$Module$$ModuleAdapter() {
    // The flags match the module annotation: no overrides, complete, and library.
    super(LocalInfoScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, LocalInfoScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.ui.more.profile.LocalInfoScreen", new ProvidesScreenProvidesAdapter(module));
  }

  public static final class ProvidesScreenProvidesAdapter extends ProvidesBinding<LocalInfoScreen>
      implements Provider<LocalInfoScreen> {
    private final LocalInfoScreen.Module module;

    public ProvidesScreenProvidesAdapter(LocalInfoScreen.Module module) {
      // Unscoped binding keyed by the screen's class name, which records providesScreen on the
      // module as its source.
      super("com.pellenex.android.ofwwatch.ui.more.profile.LocalInfoScreen", false, "com.pellenex.android.ofwwatch.ui.more.profile.LocalInfoScreen.Module", "providesScreen");
      this.module = module;
      setLibrary(true);
    }

    @Override public LocalInfoScreen get() {
      // Each lookup returns the screen held by the module's final field, so every consumer in this
      // graph sees one instance.
      return module.providesScreen();
    }
  }
}
