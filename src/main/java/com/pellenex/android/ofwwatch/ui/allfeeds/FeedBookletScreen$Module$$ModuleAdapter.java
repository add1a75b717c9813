/*
 * Registers the three values held by a FeedBookletScreen.Module with the dependency graph. Each
 * value goes in under a string key that joins an optional @Named qualifier to the type name.
 * getBindings hands the bindings group one provider adapter per key. Each adapter's get asks the
 * module instance for its value, so the screen's action bar config, focus id and sub-flow reach
 * injection points such as the presenter.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

/**
 * A manifest of {@linkplain Module}s, their entry points, and their static injections. This class
 * was
 * generated and should not be modified.
 */
public final class FeedBookletScreen$Module$$ModuleAdapter extends ModuleAdapter<FeedBookletScreen.Module> {
  /**
   * FeedBookletView is the only members-injection entry point. The module has no static injections
   * and includes no other modules.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public FeedBookletScreen$Module$$ModuleAdapter() {
    super(FeedBookletScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, FeedBookletScreen.Module module) {
    // These keys must match, character for character, the keys the presenter's adapter requests.
    // The @Named("subFlow") Flow key is separate from the plain "flow.Flow" key, so the two flows
    // resolve independently.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=activityToFocus)/java.lang.String", new ProvidesScheduledActivityIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=subFlow)/flow.Flow", new ProvidesSubFlowProvidesAdapter(module));
  }

  /**
   * A {@link Binding} of {@link FeedBookletScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final FeedBookletScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(FeedBookletScreen.Module module) {
      // Passes the binding key, false so the binding is not a singleton and get calls the module
      // each time, and the module class and method names that identify the binding.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Marks the binding as library, in line with the module's library = true, so it is not
      // reported if nothing injects it.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Returns the config object the module was built with, so every injection shares the
      // screen's instance.
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@link Binding} of {@link FeedBookletScreen.Module#providesScheduledActivityId()}.
   */
  public static final class ProvidesScheduledActivityIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final FeedBookletScreen.Module module;

    public ProvidesScheduledActivityIdProvidesAdapter(FeedBookletScreen.Module module) {
      super("@javax.inject.Named(value=activityToFocus)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletScreen.Module", "providesScheduledActivityId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Returns whatever id the screen passed in, which is null if the screen was built with a
      // null id.
      return module.providesScheduledActivityId();
    }
  }

  /**
   * A {@link Binding} of {@link FeedBookletScreen.Module#providesSubFlow()}.
   */
  public static final class ProvidesSubFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final FeedBookletScreen.Module module;

    public ProvidesSubFlowProvidesAdapter(FeedBookletScreen.Module module) {
      super("@javax.inject.Named(value=subFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletScreen.Module", "providesSubFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Flow get() {
      // Null when FeedBookletScreen was created with its one-argument constructor; the presenter
      // then falls back to the main flow.
      return module.providesSubFlow();
    }
  }
}
