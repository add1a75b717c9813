package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

/**
 * Registers Module's three provides methods under string keys. A lookup succeeds only when the
 * requested key matches one of these exactly.
 */
public final class CarePlanActivitiesScreen$Module$$ModuleAdapter extends ModuleAdapter<CarePlanActivitiesScreen.Module> {
  /**
   * The only members-injection entry point, matching injects = CarePlanActivitiesView.class.
   */
  private static final String[] INJECTS = new String[] {
      "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivitiesView",
  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {

  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {

  };

  @Override
  public void getBindings(BindingsGroup map, CarePlanActivitiesScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", new ProvidesCarePlanProvidesAdapter(module));
    // The key is the qualifier, then "/", then the type. Renaming the @Named value without
    // changing this string and the requesting key breaks the lookup.
    map.contributeProvidesBinding("@javax.inject.Named(value=CarePlanActivitiesScreenFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
  }

  /**
   * The proxy binding to {@link CarePlanActivitiesScreen.Module#providesFlow()}.
   * This can be injected to create a new instance of the type this binds, from a module instance.
   */
  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final CarePlanActivitiesScreen.Module module;

    public ProvidesFlowProvidesAdapter(CarePlanActivitiesScreen.Module module) {
      // false marks the binding as not singleton, so get() calls providesFlow each time; that
      // method returns the same stored field anyway.
      super("@javax.inject.Named(value=CarePlanActivitiesScreenFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivitiesScreen.Module", "providesFlow");
      this.module = module;
      // Mirrors library = true on the module, so an unrequested binding is tolerated.
      setLibrary(true);
    }

    @Override public Flow get() {
      return module.providesFlow();
    }
  }

  /**
   * The proxy binding to {@link CarePlanActivitiesScreen.Module#providesCarePlan()}.
   * This can be injected to create a new instance of the type this binds, from a module instance.
   */
  public static final class ProvidesCarePlanProvidesAdapter extends ProvidesBinding<CarePlan> implements Provider<CarePlan> {
    private final CarePlanActivitiesScreen.Module module;

    public ProvidesCarePlanProvidesAdapter(CarePlanActivitiesScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivitiesScreen.Module", "providesCarePlan");
      this.module = module;
      setLibrary(true);
    }

    @Override public CarePlan get() {
      return module.providesCarePlan();
    }
  }

  /**
   * The proxy binding to {@link CarePlanActivitiesScreen.Module#providesJournal()}.
   * This can be injected to create a new instance of the type this binds, from a module instance.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final CarePlanActivitiesScreen.Module module;

    public ProvidesJournalProvidesAdapter(CarePlanActivitiesScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivitiesScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }

  public CarePlanActivitiesScreen$Module$$ModuleAdapter() {
    // The arguments say this module declares the listed injects, has no static injections, does
    // not override, has no includes, is complete and is a library.
    super(CarePlanActivitiesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
}
