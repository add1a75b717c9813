/*
 * Dagger 1 adapter for ReLoginScreen.Module: it lists ReLoginView as the only type this module can
 * members-inject, declares no static injections or includes, and builds a new module instance
 * whenever one is requested.
 */
package com.pellenex.android.ofwwatch.ui.auth;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link com.pellenex.android.ofwwatch.ui.auth.ReLoginScreen.Module}.
 */
public final class ReLoginScreen$Module$$ModuleAdapter extends ModuleAdapter<ReLoginScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.auth.ReLoginView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ReLoginScreen$Module$$ModuleAdapter() {
    super(ReLoginScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public ReLoginScreen.Module newModule() {
    return new ReLoginScreen.Module();
  }
}
