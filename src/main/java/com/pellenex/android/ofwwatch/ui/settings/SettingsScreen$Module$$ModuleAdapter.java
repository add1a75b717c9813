/*
 * Registers the single provider for the named action bar Config with Dagger's object graph. The
 * adapter declares that this module can inject members of SettingsView. Its getBindings hands the
 * graph one binding, and that binding's get simply calls the module's providesActionBarConfig.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link SettingsScreen.Module}.
 */
public final class SettingsScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingsScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.settings.SettingsView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public SettingsScreen$Module$$ModuleAdapter() {
    // Passes no static injections and no includes, with overrides off and the complete and library
    // flags on, so the graph does not flag this module's binding if nothing requests it.
    super(SettingsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true );
  }

  @Override public void getBindings(BindingsGroup map, SettingsScreen.Module module) {
    // This key string must match, character for character, the key that
    // SettingsScreen$Presenter$$InjectAdapter requests for its actionBarConfig, or linking cannot
    // pair them.
    map.contributeProvidesBinding("@javax.inject.Named(value=moreActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ActionBarPresenter.Config>} which was generated
   * from {@link SettingsScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final SettingsScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(SettingsScreen.Module module) {
      super("@javax.inject.Named(value=moreActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.settings.SettingsScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the field the module holds, so every request gets the same Config instance the
      // screen created, not a fresh one.
      return module.providesActionBarConfig();
    }
  }
}
