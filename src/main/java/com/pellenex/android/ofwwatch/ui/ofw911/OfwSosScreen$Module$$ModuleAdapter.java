package com.pellenex.android.ofwwatch.ui.ofw911;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and provides adapters allowing for proper linking and
 * instantiation of the modules in the Dagger graph.
 *
 */
public final class OfwSosScreen$Module$$ModuleAdapter extends ModuleAdapter<OfwSosScreen.Module> {
  /**
   * OfwSosView is the only type this module may inject.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.ofw911.OfwSosView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
  };

  public OfwSosScreen$Module$$ModuleAdapter() {
    // The arguments declare the module as not overriding, complete, and a library, with no
    // includes or static injections.
    super(OfwSosScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, OfwSosScreen.Module module) {
    // The key must equal the string the presenter's adapter requests for
    // ActionBarPresenter.Config, or the binding is not found.
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ActionBarPresenter.Config>} implementation which satisfies
   * Dagger's infrastructure requirements:
   * <ul>
   * <li>Association with the {@code OfwSosScreen.Module} instance
   * <li>Delegates to {@link OfwSosScreen.Module#providesActionBarConfig()}
   * </ul>
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final OfwSosScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(OfwSosScreen.Module module) {
      // The binding is not a singleton, so each get() calls the module method. That method returns
      // the same field, so callers receive one Config object.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofw911.OfwSosScreen.Module", "providesActionBarConfig");
      this.module = module;
      // As a library binding, it is not reported as unused when nothing requests it.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
