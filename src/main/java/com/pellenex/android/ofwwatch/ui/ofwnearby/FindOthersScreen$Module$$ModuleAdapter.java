/*
 * Registers the one provider binding of FindOthersScreen.Module with Dagger. The constructor
 * declares that the module injects members of FindOthersView, has no static injections or
 * includes, and is complete and a library module. getBindings maps the ActionBarPresenter$Config
 * key to the nested binding, whose get() asks the module instance.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link FindOthersScreen.Module}.
 */
public final class FindOthersScreen$Module$$ModuleAdapter extends ModuleAdapter<FindOthersScreen.Module> {
  /**
   * The members/ prefix marks a members-injection key, so FindOthersView's fields can be injected
   * through this module.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public FindOthersScreen$Module$$ModuleAdapter() {
    super(FindOthersScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, FindOthersScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config",
        new ProvideActionBarConfigProvidesAdapter(module));
  }


  /**
   * Provides method for {@link FindOthersScreen.Module#provideActionBarConfig()}.
   */
  public static final class ProvideActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final FindOthersScreen.Module module;

    public ProvideActionBarConfigProvidesAdapter(FindOthersScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersScreen.Module", "provideActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the Config the module was constructed with, so every lookup yields that same
      // instance.
      return module.provideActionBarConfig();
    }
  }
}
