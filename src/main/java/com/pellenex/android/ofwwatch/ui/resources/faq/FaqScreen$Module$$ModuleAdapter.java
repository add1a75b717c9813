/*
 * Registers FaqScreen.Module with Dagger's runtime graph. The adapter declares that the module
 * injects FaqView's members, includes no other modules, and is complete and a library module.
 * getBindings contributes one provides binding, keyed by the ActionBarPresenter$Config class name,
 * whose get() calls the module instance's providesActionBarConfig.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class FaqScreen$Module$$ModuleAdapter extends ModuleAdapter<FaqScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.resources.faq.FaqView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public FaqScreen$Module$$ModuleAdapter() {
    super(FaqScreen.Module.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, FaqScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final FaqScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(FaqScreen.Module module) {
      // The false argument marks this binding as not singleton, but each call still returns the
      // single config the module stores.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.resources.faq.FaqScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Delegates on each request, so the result depends entirely on the module object passed into
     * the constructor.
     */
    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
