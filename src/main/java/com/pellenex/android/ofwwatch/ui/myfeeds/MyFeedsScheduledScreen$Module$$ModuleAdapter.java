/*
 * Registers the screen's Dagger module so that MyFeedsScheduledView can be members-injected and
 * the ActionBarPresenter.Config type has a provider. That provider's get() forwards to
 * providesActionBarConfig() on the module instance passed to getBindings.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.ModuleAdapter} for {@link MyFeedsScheduledScreen.Module}.
 */
public final class MyFeedsScheduledScreen$Module$$ModuleAdapter extends ModuleAdapter<MyFeedsScheduledScreen.Module> {
  /**
   * Members-injection key that matches the injects = MyFeedsScheduledView.class entry on the
   * module annotation.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScheduledView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MyFeedsScheduledScreen$Module$$ModuleAdapter() {
    // Dagger 1 argument order: not an overriding module, no includes, complete, and library. The
    // last flag mirrors library = true on the module annotation.
    super(MyFeedsScheduledScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, MyFeedsScheduledScreen.Module module) {
    // The key uses the nested-class name with '$'. The presenter's adapter requests this exact
    // string for its actionBarConfig, which is how the two bindings meet.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@link dagger.internal.ProvidesBinding} which implements {@link javax.inject.Provider}.
   * This corresponds to the {@link MyFeedsScheduledScreen.Module#providesActionBarConfig} method.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final MyFeedsScheduledScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(MyFeedsScheduledScreen.Module module) {
      // The false marks the binding as not singleton. Each get() calls the module method, and that
      // method returns the one Config the module holds.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScheduledScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Mirrors library = true, so Dagger does not report this binding as an error when nothing
      // uses it.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
