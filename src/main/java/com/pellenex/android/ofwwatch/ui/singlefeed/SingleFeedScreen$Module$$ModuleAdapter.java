/*
 * Registers, for SingleFeedScreen.Module, one binding that hands out the screen's activity id as a
 * String named activityId. It also lists SingleFeedView as the type the module can inject.
 * getBindings wraps the given module instance in a provider whose get() calls providesActivityId.
 */
package com.pellenex.android.ofwwatch.ui.singlefeed;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link SingleFeedScreen.Module}.
 */
public final class SingleFeedScreen$Module$$ModuleAdapter extends ModuleAdapter<SingleFeedScreen.Module> {
  /**
   * The members/ prefix names SingleFeedView's field injections as the entry point, not a way to
   * construct it.
   */
  private static final String[] INJECTS = {
      "members/com.pellenex.android.ofwwatch.ui.singlefeed.SingleFeedView",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public SingleFeedScreen$Module$$ModuleAdapter() {
    super(SingleFeedScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, SingleFeedScreen.Module module) {
    // This key string must match, character for character, the key that the presenter's inject
    // adapter requests, or the named String cannot be linked.
    map.contributeProvidesBinding("@javax.inject.Named(value=activityId)/java.lang.String", new ProvidesActivityIdProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding.
   * <p>
   * {@literal @Provides} {@link SingleFeedScreen.Module#providesActivityId()} <br>
   */
  public static final class ProvidesActivityIdProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final SingleFeedScreen.Module module;

    public ProvidesActivityIdProvidesAdapter(SingleFeedScreen.Module module) {
      // The false argument marks the binding as not singleton, so each get() calls
      // providesActivityId again; that returns the same stored id every time.
      super("@javax.inject.Named(value=activityId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.singlefeed.SingleFeedScreen.Module", "providesActivityId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesActivityId();
    }
  }
}
