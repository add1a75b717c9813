/*
 * Registers ProfileInfoScreen.Module with a Dagger object graph: the adapter names the
 * members-injection key of ProfileInfoView that the module serves, and getBindings contributes one
 * provider binding for ProfileInfoScreen. A lookup by that screen's class-name key reaches
 * ProvidesScreenProvidesAdapter, which passes each request on to the module instance it was built
 * with.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ProfileInfoScreen$Module$$ModuleAdapter extends ModuleAdapter<ProfileInfoScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.more.profile.ProfileInfoView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ProfileInfoScreen$Module$$ModuleAdapter() {
    super(ProfileInfoScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, ProfileInfoScreen.Module module) {
    // The key must match the fully qualified name of ProfileInfoScreen exactly, or requests for
    // the screen find no binding.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.ui.more.profile.ProfileInfoScreen", new ProvidesScreenProvidesAdapter(module));
  }

  public static final class ProvidesScreenProvidesAdapter extends ProvidesBinding<ProfileInfoScreen>
      implements Provider<ProfileInfoScreen> {
    private final ProfileInfoScreen.Module module;

    public ProvidesScreenProvidesAdapter(ProfileInfoScreen.Module module) {
      super("com.pellenex.android.ofwwatch.ui.more.profile.ProfileInfoScreen", false, "com.pellenex.android.ofwwatch.ui.more.profile.ProfileInfoScreen.Module", "providesScreen");
      this.module = module;
      setLibrary(true);
    }

    @Override public ProfileInfoScreen get() {
      // Nothing is cached here, so each get asks the module's providesScreen again.
      return module.providesScreen();
    }
  }
}
