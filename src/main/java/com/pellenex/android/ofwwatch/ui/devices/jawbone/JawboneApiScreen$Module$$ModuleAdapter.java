/*
 * Registers the Jawbone screen module with the graph. It lists JawboneApiView as the type the
 * module injects and contributes one binding, which answers requests for an unqualified String by
 * asking the module for its access token.
 */
package com.pellenex.android.ofwwatch.ui.devices.jawbone;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class JawboneApiScreen$Module$$ModuleAdapter extends ModuleAdapter<JawboneApiScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneApiView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public JawboneApiScreen$Module$$ModuleAdapter() {
    super(JawboneApiScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, JawboneApiScreen.Module module) {
    // The key is plain java.lang.String, so any String injected from this graph resolves to this
    // binding, including the presenter's token argument.
    map.contributeProvidesBinding(
        "java.lang.String",
        new ProvideAccessTokenProvidesAdapter(module));
  }

  public static final class ProvideAccessTokenProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final JawboneApiScreen.Module module;

    public ProvideAccessTokenProvidesAdapter(JawboneApiScreen.Module module) {
      super("java.lang.String", false,
          "com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneApiScreen.Module",
          "provideAccessToken");
      this.module = module;
      // Marks the binding as a library binding, so it may go unused without failing graph checks.
      setLibrary(true);
    }

    @Override public String get() {
      return module.provideAccessToken();
    }
  }
}
