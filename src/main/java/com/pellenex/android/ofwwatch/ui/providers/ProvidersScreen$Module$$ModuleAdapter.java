/*
 * Registers with Dagger 1 the single Journal binding of ProvidersScreen.Module and declares that
 * the module injects ProvidersView. getBindings gives the binding group one
 * ProvidesJournalProvidesAdapter that wraps the module instance, and its get() forwards to
 * providesJournal().
 */
package com.pellenex.android.ofwwatch.ui.providers;

import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ProvidersScreen$Module$$ModuleAdapter extends ModuleAdapter<ProvidersScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.providers.ProvidersView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ProvidersScreen$Module$$ModuleAdapter() {
    // The arguments after the arrays mark the module as not overriding other bindings, as
    // complete, and as a library module, which matches the library flag on the module annotation.
    super(com.pellenex.android.ofwwatch.ui.providers.ProvidersScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ProvidersScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Journal>} implementation which satisfies
   * Dagger's infrastructure requirements to inject values returned
   * by {@link ProvidersScreen.Module#providesJournal()}.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal>
      implements Provider<Journal> {
    private final ProvidersScreen.Module module;

    public ProvidesJournalProvidesAdapter(ProvidersScreen.Module module) {
      // The false flag makes this a non-singleton binding, so each get() calls providesJournal()
      // again, and setLibrary keeps Dagger's unused-binding check from flagging it when nothing
      // requests Journal.
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.providers.ProvidersScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Journal get() {
      return module.providesJournal();
    }
  }
}
