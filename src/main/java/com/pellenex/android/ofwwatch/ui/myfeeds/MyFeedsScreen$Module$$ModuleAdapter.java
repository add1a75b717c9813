/*
 * Registers MyFeedsScreen's Dagger module with Dagger's runtime. It names MyFeedsView as the only
 * type the module can inject, lists no static injections or included modules, and builds a new
 * module on each request.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link Module}.
 */
public final class MyFeedsScreen$Module$$ModuleAdapter extends ModuleAdapter<MyFeedsScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public MyFeedsScreen$Module$$ModuleAdapter() {
    // The three booleans are, in order: overrides off, complete on and library on.
    super(com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public MyFeedsScreen.Module newModule() {
    return new MyFeedsScreen.Module();
  }
}
