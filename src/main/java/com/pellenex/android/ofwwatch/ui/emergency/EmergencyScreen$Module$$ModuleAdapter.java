/*
 * Registers the bindings of EmergencyScreen.Module with Dagger. The module lists EmergencyView as
 * its injection target and has no static injections or includes. It contributes one provides
 * binding for ActionBarPresenter.Config, which calls the module's providesActionBarConfig.
 */
package com.pellenex.android.ofwwatch.ui.emergency;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
* A manifest of locally-defined bindings.

 * Generated code - do not modify!
 */
public final class EmergencyScreen$Module$$ModuleAdapter extends ModuleAdapter<EmergencyScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.emergency.EmergencyView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public EmergencyScreen$Module$$ModuleAdapter() {
    super(EmergencyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, EmergencyScreen.Module module) {
    // Keyed by the Config class name, so any request for ActionBarPresenter.Config in this graph
    // resolves to this adapter.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ActionBarPresenter.Config>} which implements
   * {@link javax.inject.Provider}, allowing the binding to be used to satisfy
   * requests for {@code ActionBarPresenter.Config} or {@link javax.inject.Provider} instances.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final EmergencyScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(EmergencyScreen.Module module) {
      // The false flag makes the binding non-singleton, yet each get still returns the same
      // Config, because the module method returns one stored field.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.emergency.EmergencyScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Matches library = true on the module's annotation.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

}
