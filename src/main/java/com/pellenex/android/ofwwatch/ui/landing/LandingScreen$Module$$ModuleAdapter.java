/*
 * Describes LandingScreen.Module to the Dagger 1 runtime. The adapter lists the members-injection
 * key of LandingView, declares no static injections or includes, and contributes one String
 * binding whose get delegates to the module instance handed to getBindings.
 */
package com.pellenex.android.ofwwatch.ui.landing;

import com.pellenex.android.ofwwatch.ui.landing.LandingScreen.Module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods of {@link LandingScreen.Module}.
 */
public final class LandingScreen$Module$$ModuleAdapter extends ModuleAdapter<Module> {
  private static final String[] INJECTS = new String[] {
      "members/com.pellenex.android.ofwwatch.ui.landing.LandingView",
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public LandingScreen$Module$$ModuleAdapter() {
    // The three flags mirror the module annotation: the module does not override other bindings,
    // it is complete, and it is a library module.
    super(Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, Module module) {
    // The key is the bare type name, so any unqualified String injected in this graph comes from
    // this module, including the presenter's brandingId constructor parameter.
    map.contributeProvidesBinding("java.lang.String", new ProvidesBrandingIdProvidesAdapter(module));
  }

  /**
   * A {@code Binding<String>} which was generated for {@link Module#providesBrandingId()}.
   */
  public static final class ProvidesBrandingIdProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final Module module;

    public ProvidesBrandingIdProvidesAdapter(Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.landing.LandingScreen.Module", "providesBrandingId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesBrandingId();
    }
  }
}
