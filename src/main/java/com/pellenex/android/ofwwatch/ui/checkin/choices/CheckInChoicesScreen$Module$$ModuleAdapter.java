/*
 * Tells Dagger's runtime graph which types the CheckInChoicesScreen.Module serves and adds its
 * single provider. getBindings registers ProvidesActionBarConfigProvidesAdapter under the
 * ActionBarPresenter$Config key, and each get() on that binding calls the module instance's
 * providesActionBarConfig.
 */
package com.pellenex.android.ofwwatch.ui.checkin.choices;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and holder of binding methods for the
 * {@link CheckInChoicesScreen.Module} module.
 */
public final class CheckInChoicesScreen$Module$$ModuleAdapter extends ModuleAdapter<CheckInChoicesScreen.Module> {
  /**
   * Members-injection key for CheckInChoicesView, matching the module's injects attribute; the
   * "members/" prefix requests field injection rather than construction.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
  };

  public CheckInChoicesScreen$Module$$ModuleAdapter() {
    // The flags match the module annotation: no overrides, complete, and library, so an unused
    // provides binding is accepted.
    super(CheckInChoicesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup bindings, CheckInChoicesScreen.Module module) {
    // The key uses the binary name of the nested Config class, with a $ separator, so it must
    // equal the key the presenter's adapter requests.
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /** Provides the corresponding {@link dagger.internal.Binding} instance for a requested key. */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final CheckInChoicesScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(CheckInChoicesScreen.Module module) {
      // False marks the binding as unscoped, so every get() calls the module method again; that
      // method returns the same stored Config each time.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
