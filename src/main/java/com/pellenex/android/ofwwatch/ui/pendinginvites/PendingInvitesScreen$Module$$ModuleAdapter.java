/*
 * Registers the Module's one @Provides method with Dagger's object graph. getBindings adds a
 * single binding under the key for an ActionBarPresenter.Config qualified with
 * @Named("actionBarConfig"), and that binding's get() forwards to providesActionBarConfig on the
 * module instance it was given. INJECTS lets the graph member-inject PendingInvitesView; the
 * module has no includes or static injections and is flagged complete and library.
 */
package com.pellenex.android.ofwwatch.ui.pendinginvites;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link
 * com.pellenex.android.ofwwatch.ui.pendinginvites.PendingInvitesScreen.Module}.
 */
public final class PendingInvitesScreen$Module$$ModuleAdapter
    extends ModuleAdapter<PendingInvitesScreen.Module> {
  private static final String[] INJECTS = {
    "members/com.pellenex.android.ofwwatch.ui.pendinginvites.PendingInvitesView",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public PendingInvitesScreen$Module$$ModuleAdapter() {
    super(PendingInvitesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/,
        INCLUDES, true /*complete*/, true /*library*/
    );
  }

  @Override
  public void getBindings(BindingsGroup map, PendingInvitesScreen.Module module) {
    // The key string must equal, character for character, the key the presenter's adapter requests
    // for its named Config argument, or the two will not be matched.
    map.contributeProvidesBinding("@javax.inject.Named(value=actionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ActionBarPresenter$Config>} which implements
   * {@link javax.inject.Provider}, forwarding requests for the value to the {@code @Provides}
   * method on its
   * {@link #module}
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final PendingInvitesScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(PendingInvitesScreen.Module module) {
      super("@javax.inject.Named(value=actionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.pendinginvites.PendingInvitesScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Marks the binding as library, so the graph does not report it when nothing consumes it.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Nothing is cached here: each call asks the module, which returns the same Config object it
      // was built with.
      return module.providesActionBarConfig();
    }
  }
}
