/*
 * Registers one Journal provision for the screen's module with Dagger's object graph. The
 * constructor describes the module: the one view it may inject, no static injections or includes,
 * and its complete and library flags. getBindings adds one binding under the Journal key, and that
 * binding's get call forwards to the module instance it was built with.
 */
package com.pellenex.android.ofwwatch.ui.activities.drOzActivity;

import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link DrOzActivityScreen.Module}
 */
public final class DrOzActivityScreen$Module$$ModuleAdapter extends ModuleAdapter<DrOzActivityScreen.Module> {
  /**
   * Key in Dagger's members-injection form, naming the single class this module is allowed to
   * inject.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.activities.drOzActivity.DrOzActivityView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DrOzActivityScreen$Module$$ModuleAdapter() {
    super(com.pellenex.android.ofwwatch.ui.activities.drOzActivity.DrOzActivityScreen.Module.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map,
      DrOzActivityScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} of {@link Journal} for {@link DrOzActivityScreen.Module}
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final DrOzActivityScreen.Module module;

    public ProvidesJournalProvidesAdapter(DrOzActivityScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.activities.drOzActivity.DrOzActivityScreen.Module", "providesJournal");
      this.module = module;
      // Marks the binding as library-provided, matching the module's library flag, so Dagger does
      // not report the binding as an error when nothing uses it.
      setLibrary(true);
    }

    @Override
    public Journal get() {
      return module.providesJournal();
    }
  }
}
