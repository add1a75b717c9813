/*
 * Registers the module's one provider method with Dagger's runtime graph. getBindings wraps the
 * module instance in ProvidesActionBarConfigProvidesAdapter and contributes it under the named
 * Config key. Any request for that key then ends in a call to providesActionBarConfig on the
 * module instance passed in.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ChangePasswordScreen.Module}.
 */
public final class ChangePasswordScreen$Module$$ModuleAdapter extends ModuleAdapter<ChangePasswordScreen.Module> {
  /**
   * The members/ prefix asks for field injection of ChangePasswordView, matching injects on the
   * module annotation.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.settings.ChangePasswordView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final ChangePasswordScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(ChangePasswordScreen.Module module) {
      // This key string must equal the one Presenter's adapter requests, qualifier included, or
      // the lookup finds no binding; false means the result is not cached as a singleton.
      super("@javax.inject.Named(value=changePasswordActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.settings.ChangePasswordScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  public ChangePasswordScreen$Module$$ModuleAdapter() {
    super(ChangePasswordScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, ChangePasswordScreen.Module module) {
    // Each call wraps the given module instance, so the provider reads the Config held by that
    // instance.
    map.contributeProvidesBinding("@javax.inject.Named(value=changePasswordActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }
}
