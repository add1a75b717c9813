/*
 * Plugs FeedScreen.Module into Dagger's runtime graph. The constructor passes the module class,
 * its injection targets and flags to ModuleAdapter. getBindings then adds one binding under the
 * ActionBarPresenter$Config key. That binding holds the module instance and answers each request
 * by calling the module's providesActionBarConfig.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A module adapter for {@link com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Module}.
 */
public final class FeedScreen$Module$$ModuleAdapter extends ModuleAdapter<FeedScreen.Module> {
  /**
   * The "members/" prefix marks FeedView as a members-injection target, matching the injects list
   * on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.feed.FeedView", };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public FeedScreen$Module$$ModuleAdapter() {
    // Not overriding, complete, and library: library mode means Dagger does not report this
    // module's bindings as unused when nothing consumes them.
    super(com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Module.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, FeedScreen.Module module) {
    // The key string must equal the one FeedScreen$Presenter$$InjectAdapter requests for its
    // actionBarConfig dependency, or linking fails to find this binding.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Config>} which was declared by {@link com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final FeedScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(FeedScreen.Module module) {
      // The false argument makes the binding non-singleton, so get() calls the module on every
      // request. Since the module returns its stored field, every call still yields the same
      // Config object.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Delegates to the module instance captured at construction, so the value depends on the
      // Config that module was built with.
      return module.providesActionBarConfig();
    }
  }
}
