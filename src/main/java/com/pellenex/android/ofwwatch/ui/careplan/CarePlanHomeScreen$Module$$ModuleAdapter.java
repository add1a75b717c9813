/*
 * Exposes the six values held by a CarePlanHomeScreen.Module to Dagger's object graph. getBindings
 * registers one adapter per provider method, each under a string key, and each adapter's get()
 * calls back into the same module instance. The graph looks up these keys when it builds the
 * presenter, so every value the presenter receives comes from the fields the screen stored in the
 * module.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

/**
 * A manifest of {@link dagger.Module} values, plus details
 * of how to use them with {@code ObjectGraph}
 * and {@code @Inject}.
 */
public final class CarePlanHomeScreen$Module$$ModuleAdapter extends ModuleAdapter<CarePlanHomeScreen.Module> {
  /**
   * Uses the "members/" key prefix to name CarePlanHomeView as the only class this module may
   * inject members into. The two empty arrays mean there are no static injections and no included
   * modules.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanHomeView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CarePlanHomeScreen$Module$$ModuleAdapter() {
    // The trailing flags map to overrides = false, complete = true and library = true, matching
    // the module's annotation. These bindings do not override others, the graph must resolve every
    // dependency, and unused bindings are not reported.
    super(CarePlanHomeScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, CarePlanHomeScreen.Module module) {
    // Each key is the fully qualified type name, prefixed with @javax.inject.Named(value=...)/
    // when the value is qualified. A key must match, character for character, the string the
    // presenter's adapter requests, or linking fails.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", new ProvidesCarePlanProvidesAdapter(module));
    // String and Boolean are registered without a qualifier. Any plain String or Boolean requested
    // in this graph therefore receives the prescription id or the auto-start flag.
    map.contributeProvidesBinding("java.lang.String", new ProvidesPrescriptionIdProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.Boolean", new ProvidesAutoStartOnboardingProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=includeRealAgeTest)/java.lang.Boolean", new ProvidesIncludeRealAgeTestProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=CarePlanScreenFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's link to the container.
   */
  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    /**
     * Holds the module whose stored Flow this adapter returns; it is set once in the constructor.
     */
    private final CarePlanHomeScreen.Module module;

    public ProvidesFlowProvidesAdapter(CarePlanHomeScreen.Module module) {
      // Passes the key and singleton = false, so each get() calls the module again. It also passes
      // the module class and method names that Dagger uses when it reports this binding.
      super("@javax.inject.Named(value=CarePlanScreenFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanHomeScreen.Module", "providesFlow");
      this.module = module;
      
      // Marks the binding as belonging to a library module, so it may go unrequested without an
      // error.
      setLibrary(true);
    }

    @Override public Flow get() {
      return module.providesFlow();
    }
  }

  /**
   * A {@code @Provides} method's link to the container.
   */
  public static final class ProvidesIncludeRealAgeTestProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final CarePlanHomeScreen.Module module;

    public ProvidesIncludeRealAgeTestProvidesAdapter(CarePlanHomeScreen.Module module) {
      super("@javax.inject.Named(value=includeRealAgeTest)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanHomeScreen.Module", "providesIncludeRealAgeTest");
      this.module = module;
      
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesIncludeRealAgeTest();
    }
  }

  /**
   * A {@code @Provides} method's link to the container.
   */
  public static final class ProvidesAutoStartOnboardingProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final CarePlanHomeScreen.Module module;

    public ProvidesAutoStartOnboardingProvidesAdapter(CarePlanHomeScreen.Module module) {
      super("java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanHomeScreen.Module", "providesAutoStartOnboarding");
      this.module = module;
      
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesAutoStartOnboarding();
    }
  }

  /**
   * A {@code @Provides} method's link to the container.
   */
  public static final class ProvidesPrescriptionIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CarePlanHomeScreen.Module module;

    public ProvidesPrescriptionIdProvidesAdapter(CarePlanHomeScreen.Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanHomeScreen.Module", "providesPrescriptionId");
      this.module = module;
      
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesPrescriptionId();
    }
  }

  /**
   * A {@code @Provides} method's link to the container.
   */
  public static final class ProvidesCarePlanProvidesAdapter extends ProvidesBinding<CarePlan> implements Provider<CarePlan> {
    private final CarePlanHomeScreen.Module module;

    public ProvidesCarePlanProvidesAdapter(CarePlanHomeScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanHomeScreen.Module", "providesCarePlan");
      this.module = module;
      
      setLibrary(true);
    }

    @Override public CarePlan get() {
      return module.providesCarePlan();
    }
  }

  /**
   * A {@code @Provides} method's link to the container.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final CarePlanHomeScreen.Module module;

    public ProvidesJournalProvidesAdapter(CarePlanHomeScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanHomeScreen.Module", "providesJournal");
      this.module = module;
      
      setLibrary(true);
    }

    @Override public Journal get() {
      return module.providesJournal();
    }
  }
}
