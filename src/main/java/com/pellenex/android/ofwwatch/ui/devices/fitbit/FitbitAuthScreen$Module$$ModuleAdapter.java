/*
 * Registers FitbitAuthScreen.Module's two providers with Dagger's runtime: a Journal and an
 * ActionBarPresenter.Config, each under a @Named qualifier. Each adapter holds the module instance
 * and forwards get() to the matching provider method. The values handed out are therefore the ones
 * the screen passed into the module's constructor.
 */
package com.pellenex.android.ofwwatch.ui.devices.fitbit;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class FitbitAuthScreen$Module$$ModuleAdapter extends ModuleAdapter<FitbitAuthScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitAuthView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public FitbitAuthScreen$Module$$ModuleAdapter() {
    super(FitbitAuthScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, FitbitAuthScreen.Module module) {
    // The qualifier is part of the key string, so only requests annotated @Named("journal") or
    // @Named("fitbitActionBarConfig") match. An unqualified Journal or Config lookup does not
    // reach these bindings.
    map.contributeProvidesBinding("@javax.inject.Named(value=journal)/com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=fitbitActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal>
      implements Provider<Journal> {
    private final FitbitAuthScreen.Module module;

    public ProvidesJournalProvidesAdapter(FitbitAuthScreen.Module module) {
      // false makes the binding unscoped, so each lookup calls providesJournal again, which
      // returns the same stored Journal every time.
      super("@javax.inject.Named(value=journal)/com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitAuthScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }

  public static final class ProvidesActionBarConfigProvidesAdapter
      extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final FitbitAuthScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(FitbitAuthScreen.Module module) {
      super("@javax.inject.Named(value=fitbitActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitAuthScreen.Module", "providesActionBarConfig");
      this.module = module;
      // setLibrary(true) keeps the graph check from reporting this binding when nothing in the
      // graph requests it.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
