/*
 * Registers, for Dagger's runtime, the one binding that ActivitiesEveryoneScreen.Module supplies
 * (its Journal) and declares that ActivitiesEveryoneView may be members-injected from that module.
 * The linker calls getBindings with a live module instance, and ProvidesJournalProvidesAdapter
 * later answers each request for a Journal by calling that module.
 */
package com.pellenex.android.ofwwatch.ui.activities.everyoneactivity;

import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ActivitiesEveryoneScreen$Module$$ModuleAdapter extends ModuleAdapter<ActivitiesEveryoneScreen.Module> {
  /**
   * The members/ prefix names a members-injection key, not a provided type.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.activities.everyoneactivity.ActivitiesEveryoneView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ActivitiesEveryoneScreen$Module$$ModuleAdapter() {
    // The boolean flags are, in order: not overriding, complete, and library. The library flag
    // matches library = true on the module annotation.
    super(ActivitiesEveryoneScreen.Module.class, INJECTS, STATIC_INJECTIONS, 
        false , INCLUDES, true , true);
  }

  
  @Override
  public void getBindings(BindingsGroup bindings, ActivitiesEveryoneScreen.Module module) {
    // The binding key is the Journal class name, so any Journal request in this graph resolves to
    // this module.
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
  }

  
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final ActivitiesEveryoneScreen.Module module;
    
    public ProvidesJournalProvidesAdapter(ActivitiesEveryoneScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.activities.everyoneactivity.ActivitiesEveryoneScreen.Module", "providesJournal");
      this.module = module;
      
      // A library binding may stay unused without the graph reporting it.
      setLibrary(true);
    }

    @Override
    public Journal get() {
      // This is not a singleton binding, so each call asks the module again, and the module
      // returns the journal it was built with.
      return module.providesJournal();
    }
  }
}
