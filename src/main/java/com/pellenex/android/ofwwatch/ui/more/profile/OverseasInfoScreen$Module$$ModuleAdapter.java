/*
 * Registers OverseasInfoScreen.Module with a Dagger object graph: the adapter names the
 * members-injection key of OverseasInfoView that the module serves, and getBindings contributes
 * one provider binding for OverseasInfoScreen. A lookup by that screen's class-name key reaches
 * ProvidesScreenProvidesAdapter, which passes each request on to the module instance it was built
 * with.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class OverseasInfoScreen$Module$$ModuleAdapter extends ModuleAdapter<OverseasInfoScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.more.profile.OverseasInfoView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public OverseasInfoScreen$Module$$ModuleAdapter() {
    super(OverseasInfoScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, OverseasInfoScreen.Module module) {
    // The key must match the fully qualified name of OverseasInfoScreen exactly, or requests for
    // the screen find no binding.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.ui.more.profile.OverseasInfoScreen", new ProvidesScreenProvidesAdapter(module));
  }

  public static final class ProvidesScreenProvidesAdapter extends ProvidesBinding<OverseasInfoScreen>
      implements Provider<OverseasInfoScreen> {
    private final OverseasInfoScreen.Module module;

    public ProvidesScreenProvidesAdapter(OverseasInfoScreen.Module module) {
      super("com.pellenex.android.ofwwatch.ui.more.profile.OverseasInfoScreen", false, "com.pellenex.android.ofwwatch.ui.more.profile.OverseasInfoScreen.Module", "providesScreen");
      this.module = module;
      setLibrary(true);
    }

    @Override public OverseasInfoScreen get() {
      // Nothing is cached here, so each get asks the module's providesScreen again.
      return module.providesScreen();
    }
  }
}
