/*
 * Describes AdsCardScreen.Module to Dagger at run time: it asks for members injection of
 * AdsCardView, has no static injections or included modules, and builds the module through
 * newModule.
 */
package com.pellenex.android.ofwwatch.ui.cardads;

import dagger.internal.ModuleAdapter;

/**
 * Dagger adapter describing {@link AdsCardScreen.Module} and the types it injects.
 */
public final class AdsCardScreen$Module$$ModuleAdapter extends ModuleAdapter<AdsCardScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.cardads.AdsCardView" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public AdsCardScreen$Module$$ModuleAdapter() {
    // The three flags are overrides (false), then complete and library (both true), matching the
    // module's annotation.
    super(AdsCardScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public AdsCardScreen.Module newModule() {
    return new AdsCardScreen.Module();
  }
}
