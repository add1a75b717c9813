/*
 * Registers with Dagger 1 the one ActionBarPresenter.Config binding of QuickLinksScreen.Module and
 * declares that the module injects QuickLinksView. getBindings keys the binding by the nested
 * class name written with a dollar sign, which is the same key the Presenter's adapter requests.
 * The wrapped module answers each get() through providesActionBarConfig().
 */
package com.pellenex.android.ofwwatch.ui.quicklinks;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter.Config;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class QuickLinksScreen$Module$$ModuleAdapter extends ModuleAdapter<QuickLinksScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public QuickLinksScreen$Module$$ModuleAdapter() {
    // The trailing flags mark the module as non-overriding, complete and a library, so a binding
    // that nobody requests is not reported.
    super(com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, QuickLinksScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Config>} implementation which satisfies
   * Dagger's infrastructure requirements to inject values returned
   * by {@link QuickLinksScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<Config>
      implements Provider<Config> {
    private final QuickLinksScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(QuickLinksScreen.Module module) {
      // Non-singleton, so each get() calls the module again, but the module returns the same
      // Config instance every time, so all callers share it.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Config get() {
      return module.providesActionBarConfig();
    }
  }
}
