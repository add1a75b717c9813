/*
 * Registers with Dagger the single provides method of the under-construction screen's module: a
 * `@Named("actionBarConfig")` `ActionBarPresenter.Config`. `getBindings` receives a module
 * instance and adds one binding that holds it. Each `get()` on that binding calls the instance's
 * `providesActionBarConfig`, so the graph hands out whatever config object that module was built
 * with.
 */
package com.pellenex.android.ofwwatch.ui.underconstruction;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class UnderConstructionScreen$Module$$ModuleAdapter extends ModuleAdapter<UnderConstructionScreen.Module> {
  /**
   * The `members/` prefix marks members injection for `UnderConstructionView`, which is the
   * module's declared injection entry point.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.underconstruction.UnderConstructionView", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public UnderConstructionScreen$Module$$ModuleAdapter() {
    super(UnderConstructionScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, UnderConstructionScreen.Module module) {
    // This key string must match, character for character, the key the `Presenter` adapter
    // requests for its named config, or linking won't pair them.
    map.contributeProvidesBinding("@javax.inject.Named(value=actionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final UnderConstructionScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(UnderConstructionScreen.Module module) {
      super("@javax.inject.Named(value=actionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.underconstruction.UnderConstructionScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Flags the binding as library, matching `library = true` on the module annotation.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
