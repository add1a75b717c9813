/*
 * Registers two provides bindings with Dagger, for the action bar config and for the Journal. Both
 * hand back the values held by an ActivitiesScreen.Module instance. Each binding is keyed by the
 * type's name string, and those keys must match what dependants such as the Presenter's inject
 * adapter request. The module can also inject the members of ActivityView.
 */
package com.pellenex.android.ofwwatch.ui.activities;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Dagger module adapter contributing the provides bindings of {@link ActivitiesScreen.Module}.
 */
public final class ActivitiesScreen$Module$$ModuleAdapter extends ModuleAdapter<ActivitiesScreen.Module> {
  /**
   * The "members/" prefix marks ActivityView as a type whose fields this module can inject, which
   * matches the module's injects attribute.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.activities.ActivityView", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public ActivitiesScreen$Module$$ModuleAdapter() {
    // In Dagger 1's ModuleAdapter constructor the flags mean: does not override, is complete, is a
    // library module. The library flag keeps unused bindings from being reported.
    super(ActivitiesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ActivitiesScreen.Module module) {
    // The Config key uses the binary nested name with "$", so any request for it must use the same
    // spelling.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
  }

  /**
   * Provides the {@link dagger.internal.Binding} for {@link com.pellenex.android.ofwwatch.core.android.ActionBarPresenter.Config}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final ActivitiesScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(ActivitiesScreen.Module module) {
      // The false argument makes the binding non-singleton, so the module method is called on
      // every get. The last two strings name the module and method for error messages.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Returns the one Config object the screen put into its Module, so every injection shares
      // that instance.
      return module.providesActionBarConfig();
    }
  }

  /**
   * Provides the {@link dagger.internal.Binding} for {@link com.pellenex.android.ofwwatch.data.model.Journal}.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final ActivitiesScreen.Module module;

    public ProvidesJournalProvidesAdapter(ActivitiesScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Journal get() {
      return module.providesJournal();
    }
  }
}
