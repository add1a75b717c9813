/*
 * Registers, for the Dagger object graph, the one provider declared by UsefulLinksScreen.Module.
 * getBindings adds an adapter under the key for the Config qualified with Named
 * usefulLinksActionBarConfig. That adapter's get() calls the module instance it holds, so each
 * lookup returns the Config the module was built with.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class UsefulLinksScreen$Module$$ModuleAdapter extends ModuleAdapter<UsefulLinksScreen.Module> {
  /**
   * Lets this module inject the members of UsefulLinksView; the members/ prefix marks a
   * members-injection key rather than a provision key.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.resources.UsefulLinksView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public UsefulLinksScreen$Module$$ModuleAdapter() {
    // The trailing flags say the module overrides no other bindings, is complete, and is a library
    // module, matching library = true on its annotation.
    super(UsefulLinksScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, UsefulLinksScreen.Module module) {
    // This key string must match, character for character, the key the Presenter adapter requests
    // for its Config parameter, or linking cannot find this binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=usefulLinksActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionbarConfigProvidesAdapter(module));
  }

  /**
   * The type Factory for {@link UsefulLinksScreen.Module#providesActionbarConfig()}.
   */
  public static final class ProvidesActionbarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final UsefulLinksScreen.Module module;

    public ProvidesActionbarConfigProvidesAdapter(UsefulLinksScreen.Module module) {
      super("@javax.inject.Named(value=usefulLinksActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.resources.UsefulLinksScreen.Module", "providesActionbarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionbarConfig();
    }
  }
}
