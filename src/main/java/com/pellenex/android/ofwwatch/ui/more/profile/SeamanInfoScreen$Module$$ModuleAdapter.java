/*
 * Registers SeamanInfoScreen.Module with Dagger. Its one binding, keyed by the SeamanInfoScreen
 * type, returns the screen instance the module was built with, and only SeamanInfoView may be
 * members-injected from this graph.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class SeamanInfoScreen$Module$$ModuleAdapter extends ModuleAdapter<SeamanInfoScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.more.profile.SeamanInfoView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SeamanInfoScreen$Module$$ModuleAdapter() {
    super(SeamanInfoScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, SeamanInfoScreen.Module module) {
    // SeamanInfoScreen.Presenter's constructor takes a SeamanInfoScreen, and this key is how it
    // receives the current screen.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.ui.more.profile.SeamanInfoScreen", new ProvidesScreenProvidesAdapter(module));
  }

  public static final class ProvidesScreenProvidesAdapter extends ProvidesBinding<SeamanInfoScreen>
      implements Provider<SeamanInfoScreen> {
    private final SeamanInfoScreen.Module module;

    public ProvidesScreenProvidesAdapter(SeamanInfoScreen.Module module) {
      // The false marks the binding as not a singleton, but providesScreen returns the same stored
      // screen on every call anyway.
      super("com.pellenex.android.ofwwatch.ui.more.profile.SeamanInfoScreen", false, "com.pellenex.android.ofwwatch.ui.more.profile.SeamanInfoScreen.Module", "providesScreen");
      this.module = module;
      setLibrary(true);
    }

    @Override public SeamanInfoScreen get() {
      return module.providesScreen();
    }
  }
}
