/*
 * Registers the four values held by a GroupsOrModuleScreen.Module with Dagger 1. getBindings
 * contributes one provider per string key. Each provider keeps the module instance and forwards
 * get() to the matching provides method. The keys here must match, character for character, the
 * keys that injectors request, or the binding is not found.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class GroupsOrModuleScreen$Module$$ModuleAdapter extends ModuleAdapter<GroupsOrModuleScreen.Module> {
  /**
   * The members key makes GroupsOrModuleView an entry point that this module's graph can inject
   * into.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.resources.groups.GroupsOrModuleView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public GroupsOrModuleScreen$Module$$ModuleAdapter() {
    // The arguments are the module class, its entry points, no static injections, no overriding,
    // no includes, complete, and library. The library flag lets bindings stay unused without
    // raising graph errors.
    super(GroupsOrModuleScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, GroupsOrModuleScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    // The key carries the @Named("GroupScreenFlow") qualifier. A request for plain flow.Flow
    // resolves elsewhere, not to this binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=GroupScreenFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", new ProvidesCarePlanSectionProvidesAdapter(module));
  }

  public static final class ProvidesCarePlanSectionProvidesAdapter extends ProvidesBinding<CarePlan.CarePlanSection> implements Provider<CarePlan.CarePlanSection> {
    private final GroupsOrModuleScreen.Module module;

    public ProvidesCarePlanSectionProvidesAdapter(GroupsOrModuleScreen.Module module) {
      // The arguments are the provide key, not singleton, and the module class and method name
      // used in binding error messages. Not being singleton means each get() calls the module
      // again. That still yields one object, because the module returns a stored field.
      super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", false, "com.pellenex.android.ofwwatch.ui.resources.groups.GroupsOrModuleScreen.Module", "providesCarePlanSection");
      this.module = module;
      // Marks this single binding as a library one, matching the module-level library flag.
      setLibrary(true);
    }

    /**
     * Returns the section the screen was built with, the same enum constant on every call.
     */
    @Override public CarePlan.CarePlanSection get() {
      return module.providesCarePlanSection();
    }
  }

  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final GroupsOrModuleScreen.Module module;

    public ProvidesFlowProvidesAdapter(GroupsOrModuleScreen.Module module) {
      // This key must stay identical to the one the Presenter's injector requests for its flow
      // parameter.
      super("@javax.inject.Named(value=GroupScreenFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.resources.groups.GroupsOrModuleScreen.Module", "providesFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      // Hands back the Flow the screen was constructed with, so the presenter navigates with that
      // same Flow.
      return module.providesFlow();
    }
  }

  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final GroupsOrModuleScreen.Module module;

    public ProvidesJournalProvidesAdapter(GroupsOrModuleScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.resources.groups.GroupsOrModuleScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final GroupsOrModuleScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(GroupsOrModuleScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.resources.groups.GroupsOrModuleScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the config object created in the screen's constructor, so the presenter mutates
      // that one shared instance.
      return module.providesActionBarConfig();
    }
  }
}
