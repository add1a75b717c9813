/*
 * Exposes the two @Provides methods of AboutScreen.Module to Dagger's object graph under string
 * keys. These keys must match the ones that AboutScreen.Presenter's inject adapter requests.
 * getBindings wraps the module instance in one adapter per method. Each adapter's get() calls
 * straight back into that module, so the values handed out are whatever the screen passed to the
 * Module constructor.
 */
package com.pellenex.android.ofwwatch.ui.about;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class AboutScreen$Module$$ModuleAdapter extends ModuleAdapter<AboutScreen.Module> {

  private static final String[] INJECTS = {
    "members/com.pellenex.android.ofwwatch.ui.about.AboutView",
  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AboutScreen$Module$$ModuleAdapter() {
    // The arguments mirror the @dagger.Module annotation: AboutView is the only injection target,
    // there are no static injections or includes, and the final flag marks the module as a
    // library.
    super(AboutScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, AboutScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    // The boolean provider is keyed as a boxed Boolean qualified by @Named(nestedInTab), which is
    // the same key the Presenter's adapter asks for.
    map.contributeProvidesBinding("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", new ProvidesNestedInTabProvidesAdapter(module));
  }

  public static final class ProvidesNestedInTabProvidesAdapter extends ProvidesBinding<Boolean>
      implements Provider<Boolean> {
    private final AboutScreen.Module module;


    public ProvidesNestedInTabProvidesAdapter(AboutScreen.Module module) {
      super("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.about.AboutScreen.Module", "providesNestedInTab");
      this.module = module;
      // Library status keeps this binding from being reported if nothing in the graph consumes it.
      setLibrary(true);
    }
    @Override
    public Boolean get() {
      // Autoboxes the module's primitive flag into the Boolean this binding hands out.
      return module.providesNestedInTab();
    }
  }
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final AboutScreen.Module module;


    public ProvidesActionBarConfigProvidesAdapter(AboutScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.about.AboutScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }
    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
