/*
 * Registers the single Journal binding of MyActivitiesScreen.Module with the object graph, so
 * MyActivitiesView, its only declared injection target, can receive the journal the screen was
 * built with. getBindings adds one binding keyed by the Journal type name, and that binding's get
 * call asks the module instance for its journal.
 */
package com.pellenex.android.ofwwatch.ui.activities.myactivity;

import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class MyActivitiesScreen$Module$$ModuleAdapter extends ModuleAdapter<MyActivitiesScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.activities.myactivity.MyActivitiesView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MyActivitiesScreen$Module$$ModuleAdapter() {
    // The flags passed are overrides false, then complete true and library true, matching library
    // = true on the module annotation.
    super(MyActivitiesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup bindings, MyActivitiesScreen.Module module) {
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
  }

  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal>
      implements Provider<Journal> {
    private final MyActivitiesScreen.Module module;

    public ProvidesJournalProvidesAdapter(MyActivitiesScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.activities.myactivity.MyActivitiesScreen.Module", "providesJournal");
      this.module = module;
      // Marked as a library binding, so the graph does not report it as unused when nothing
      // requests it.
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }
}
