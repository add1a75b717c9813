/*
 * Registers FitbitApiScreen.Module's single provider with Dagger's runtime. That provider is an
 * unqualified String binding whose value is the access token the module was built with.
 * FitbitApiView is declared as the type the module injects, and each lookup of the String key
 * calls back into the module instance passed to getBindings.
 */
package com.pellenex.android.ofwwatch.ui.devices.fitbit;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class FitbitApiScreen$Module$$ModuleAdapter extends ModuleAdapter<FitbitApiScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitApiView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public FitbitApiScreen$Module$$ModuleAdapter() {
    super(FitbitApiScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, FitbitApiScreen.Module module) {
    // The key is plain java.lang.String with no qualifier, so an unqualified String request in a
    // graph built with this module receives the access token.
    map.contributeProvidesBinding("java.lang.String", new ProvideAccessTokenProvidesAdapter(module));
  }

  public static final class ProvideAccessTokenProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final FitbitApiScreen.Module module;

    public ProvideAccessTokenProvidesAdapter(FitbitApiScreen.Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitApiScreen.Module", "provideAccessToken");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.provideAccessToken();
    }
  }
}
