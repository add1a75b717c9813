/*
 * Registers the two values that MoreScreen.Module supplies with the dependency graph, under the
 * exact string keys that consumers request. getBindings creates one adapter per provider method,
 * and each adapter keeps the module instance and forwards get() to it. Injected code therefore
 * receives whatever the module's stored fields hold.
 */
package com.pellenex.android.ofwwatch.ui.more;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class MoreScreen$Module$$ModuleAdapter extends ModuleAdapter<MoreScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.more.MoreView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MoreScreen$Module$$ModuleAdapter() {
    // The arguments declare MoreView as the only members-injection entry point, with no static
    // injections and no included modules. The module is marked as not overriding others, and the
    // last flag mirrors library = true on the module.
    super(MoreScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, MoreScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    // The key puts the Named qualifier in front of the type, so only injection points annotated
    // @Named("profileActionBarConfig") match it, and a plain ActionBarPresenter.Config request
    // does not.
    map.contributeProvidesBinding("@javax.inject.Named(value=profileActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal>
      implements Provider<Journal> {
    private final MoreScreen.Module module;

    public ProvidesJournalProvidesAdapter(MoreScreen.Module module) {
      // false marks the binding as not singleton, so get() calls the module method each time. It
      // still yields the same Journal on every call because providesJournal returns a stored
      // field.
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.more.MoreScreen.Module", "providesJournal");
      this.module = module;
      // Library bindings are not reported as unused when the full graph is validated.
      setLibrary(true);
    }

    @Override
    public Journal get() {
      return module.providesJournal();
    }
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final MoreScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(MoreScreen.Module module) {
      super("@javax.inject.Named(value=profileActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.more.MoreScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Returns the one Config object built in the MoreScreen constructor, shared by every caller.
      return module.providesActionBarConfig();
    }
  }
}
