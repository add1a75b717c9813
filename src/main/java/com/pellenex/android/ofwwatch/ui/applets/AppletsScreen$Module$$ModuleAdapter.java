/*
 * Describes AppletsScreen.Module to Dagger's object graph: the one type it may inject, that it has
 * no includes or static injections, and how its single @Provides method is exposed. getBindings
 * registers one provider for ActionBarPresenter$Config that calls straight into the module
 * instance.
 */
package com.pellenex.android.ofwwatch.ui.applets;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class AppletsScreen$Module$$ModuleAdapter extends ModuleAdapter<AppletsScreen.Module> {
  private static final String[] INJECTS = {
      "members/com.pellenex.android.ofwwatch.ui.applets.AppletsView",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public AppletsScreen$Module$$ModuleAdapter() {
    // The arguments mirror the module annotation: the injectable types, no static injections, not
    // overriding, no includes, then the complete and library flags, both true.
    super(AppletsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, AppletsScreen.Module module) {
    // This key string must match exactly the key that consumers request, as
    // AppletsScreen$Presenter$$InjectAdapter does for its actionBarConfig.
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} which implements {@link Provider}.
   *
   * <p>This calls directly to the {@link AppletsScreen.Module}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final AppletsScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(AppletsScreen.Module module) {
      // false marks the binding as not a singleton, so every get() calls the module method. It
      // still hands back the same Config each time, since the module returns one stored field.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.applets.AppletsScreen.Module", "providesActionBarConfig");
      this.module = module;
      // A library binding is not reported as unused when nothing in the graph injects it.
      setLibrary(true);
    }

    @Override 
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
