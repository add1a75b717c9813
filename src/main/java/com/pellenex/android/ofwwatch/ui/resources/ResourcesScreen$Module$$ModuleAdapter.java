/*
 * Registers the Config binding of ResourcesScreen.Module with Dagger's runtime graph. getBindings
 * contributes one provides-binding under the Config key. That binding's get calls back into the
 * module instance passed to it, so every request for the Config resolves to the object the module
 * holds.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ResourcesScreen.Module}.
 */
public final class ResourcesScreen$Module$$ModuleAdapter extends ModuleAdapter<ResourcesScreen.Module> {
  /**
   * Members key for ResourcesView, matching the module's injects entry, so the graph can check and
   * inject that view.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.resources.ResourcesView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ResourcesScreen$Module$$ModuleAdapter() {
    // The trailing flags mark the module as not overriding, complete, and a library.
    super(ResourcesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, ResourcesScreen.Module module) {
    // This key string must equal the key the Presenter adapter requests for its Config parameter,
    // or linking that dependency fails.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ActionBarPresenter.Config>} which implements
   * {@link javax.inject.Provider}, so that the {@code @Provides} method can be invoked.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final ResourcesScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(ResourcesScreen.Module module) {
      // The arguments are the provided key, false for not a singleton, and the module and method
      // names used when reporting binding problems.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.resources.ResourcesScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Library status keeps the binding from being reported as unused when nothing in the graph
      // asks for the Config.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
