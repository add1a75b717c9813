/*
 * Registers the three values held by a MyGroupsOrModuleScreen.Module with Dagger 1's object graph,
 * each under a string key. getBindings hands the graph one small binding per value, and each
 * binding's get() calls the matching provider method on the module instance it was built with. The
 * Flow is registered under a key carrying the Named qualifier "MyGroupFlow", so it only satisfies
 * requests that use that exact qualified key. These key strings must match the keys that consumers
 * request character for character, such as those in the presenter's inject adapter.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups.mygroups;

import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class MyGroupsOrModuleScreen$Module$$ModuleAdapter extends ModuleAdapter<MyGroupsOrModuleScreen.Module> {
  /**
   * Members-injection key for MyGroupsOrModuleView, which lets the graph built with this module
   * inject that view's fields.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.resources.groups.mygroups.MyGroupsOrModuleView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
  };

  public MyGroupsOrModuleScreen$Module$$ModuleAdapter() {
    // Arguments in order: module class, injectable keys, no static injections, overrides set to
    // false, no includes, complete set to true, library set to true, matching library = true on
    // the module annotation.
    super(MyGroupsOrModuleScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, MyGroupsOrModuleScreen.Module module) {
    // Each key is the fully qualified type name; a lookup with any other spelling will not find
    // these bindings.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=MyGroupFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
    // The nested type is keyed by its binary name with "$", so a request has to use the same form.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", new ProvidesCarePlanSectionProvidesAdapter(module));
  }

  /**
   * Binds Journal by calling providesJournal on the module it holds.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal>
      implements Provider<Journal> {
    private final MyGroupsOrModuleScreen.Module module;

    public ProvidesJournalProvidesAdapter(MyGroupsOrModuleScreen.Module module) {
      // The false flag makes this binding non-singleton, so get() calls the provider on every
      // request. The provider returns the same stored field each time, so callers still receive
      // one object.
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.resources.groups.mygroups.MyGroupsOrModuleScreen.Module", "providesJournal");
      this.module = module;
      // Marks the binding as library, so graph validation does not report it when nothing uses it.
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }

  /**
   * Binds the qualified Flow; the binding key is the qualifier prefix plus the type name.
   */
  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow>
      implements Provider<Flow> {
    private final MyGroupsOrModuleScreen.Module module;

    public ProvidesFlowProvidesAdapter(MyGroupsOrModuleScreen.Module module) {
      super("@javax.inject.Named(value=MyGroupFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.resources.groups.mygroups.MyGroupsOrModuleScreen.Module", "providesFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      return module.providesFlow();
    }
  }

  /**
   * Binds the care plan section passed into the module, so that injected code can read which
   * section the screen is showing.
   */
  public static final class ProvidesCarePlanSectionProvidesAdapter extends ProvidesBinding<CarePlan.CarePlanSection>
      implements Provider<CarePlan.CarePlanSection> {
    private final MyGroupsOrModuleScreen.Module module;

    public ProvidesCarePlanSectionProvidesAdapter(MyGroupsOrModuleScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", false, "com.pellenex.android.ofwwatch.ui.resources.groups.mygroups.MyGroupsOrModuleScreen.Module", "providesCarePlanSection");
      this.module = module;
      setLibrary(true);
    }

    @Override public CarePlan.CarePlanSection get() {
      return module.providesCarePlanSection();
    }
  }
}
