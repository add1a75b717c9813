/*
 * Registers the provider methods of CarePlanScreen.Module with a Dagger 1 object graph. The graph
 * can then answer requests for a journal, a care plan, several ids and flags, a Flow and saved
 * view state from one module instance. getBindings adds one binding per method under a string key,
 * and each binding keeps the module and calls its method whenever it is asked. The key strings,
 * not the Java types, decide which request a binding answers, so a qualifier in a key must match
 * the @Named value at the injection site exactly.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class CarePlanScreen$Module$$ModuleAdapter extends ModuleAdapter<CarePlanScreen.Module> {
  /**
   * Members key for CarePlanView. It lets the graph inject CarePlanView's fields from this module,
   * and validation checks that this entry point can be satisfied.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanView", };
  /**
   * Both arrays are empty, so no static fields are injected and no other modules are pulled in.
   * Every dependency beyond these thirteen bindings must come from elsewhere in the graph.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public CarePlanScreen$Module$$ModuleAdapter() {
    // Arguments in order are module class, injects, static injections, overrides=false, includes,
    // complete=true and library=true. With overrides=false, a key that clashes with an existing
    // binding is an error rather than a replacement. With complete=true, all dependencies must
    // resolve at validation. With library=true, provided bindings may go unused without a
    // validation error.
    super(CarePlanScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * The graph calls this with the module instance. Each contribute call stores an adapter under
   * its key, and contributing the same key twice throws, so no two methods here may share a key.
   */
  @Override public void getBindings(BindingsGroup map, CarePlanScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", new ProvidesCarePlanProvidesAdapter(module));
    // The bare "java.lang.String" key has no qualifier, so every unqualified String injected from
    // this graph gets providesPrescriptionId's value. journalId and carePlanId are told apart only
    // by their @Named keys.
    map.contributeProvidesBinding("java.lang.String", new ProvidesPrescriptionIdProvidesAdapter(module));
    // In the same way, the bare Boolean key makes providesAutoStartOnboarding the answer for any
    // unqualified Boolean. The other four flags are reachable only through their names.
    map.contributeProvidesBinding("java.lang.Boolean", new ProvidesAutoStartOnboardingProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=showDashboard)/java.lang.Boolean", new ProvidesShowDashboardProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=enableUpButton)/java.lang.Boolean", new ProvidesEnableUpButtonProvidesAdapter(module));
    // Named "CarePlanScreenFlow" so this Flow stays separate from the unqualified flow.Flow
    // binding that the presenter also requests.
    map.contributeProvidesBinding("@javax.inject.Named(value=CarePlanScreenFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
    // The key includes the generic argument text, so only a request written as
    // SparseArray<Parcelable> matches it.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvidesViewStateProvidesAdapter(module));
    // Dagger 1 boxes primitive types when building keys, so an int injection site named viewId
    // also resolves to this Integer binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=viewId)/java.lang.Integer", new ProvidesViewIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=hideEmptyDates)/java.lang.Boolean", new ProvidesHideEmptyDatesProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=journalId)/java.lang.String", new ProvidesJournalIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=carePlanId)/java.lang.String", new ProvidesCarePlanIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", new ProvidesNestedInTabProvidesAdapter(module));
  }

  /**
   * @see CarePlanScreen.Module#providesJournal()
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    /**
     * The module instance handed in by getBindings. All thirteen adapters receive the same
     * instance, and each get reads from it.
     */
    private final CarePlanScreen.Module module;

    public ProvidesJournalProvidesAdapter(CarePlanScreen.Module module) {
      // Arguments are the provide key, singleton=false, the module name and the method name. The
      // key must equal the key used in getBindings. Because singleton is false, the graph calls
      // providesJournal on each request instead of caching the result. The names appear in error
      // messages.
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesJournal");
      this.module = module;
      // Marks the binding as library, so validation does not report it when nothing injects a
      // Journal.
      setLibrary(true);
    }

    /**
     * Returns whatever providesJournal returns, with no check or copy.
     */
    @Override public Journal get() {
      return module.providesJournal();
    }
  }

  /**
   * @see CarePlanScreen.Module#providesCarePlan()
   */
  public static final class ProvidesCarePlanProvidesAdapter extends ProvidesBinding<CarePlan> implements Provider<CarePlan> {
    private final CarePlanScreen.Module module;

    public ProvidesCarePlanProvidesAdapter(CarePlanScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesCarePlan");
      this.module = module;
      setLibrary(true);
    }

    @Override public CarePlan get() {
      // Called again on each request, since the binding is not a singleton. Whether the same
      // CarePlan comes back depends on the module.
      return module.providesCarePlan();
    }
  }

  /**
   * @see CarePlanScreen.Module#providesPrescriptionId()
   */
  public static final class ProvidesPrescriptionIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CarePlanScreen.Module module;

    public ProvidesPrescriptionIdProvidesAdapter(CarePlanScreen.Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesPrescriptionId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // This value is what every unqualified String request in the graph receives.
      return module.providesPrescriptionId();
    }
  }

  /**
   * @see CarePlanScreen.Module#providesAutoStartOnboarding()
   */
  public static final class ProvidesAutoStartOnboardingProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final CarePlanScreen.Module module;

    public ProvidesAutoStartOnboardingProvidesAdapter(CarePlanScreen.Module module) {
      super("java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesAutoStartOnboarding");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      // Returned as a boxed Boolean. This is the value behind every unqualified Boolean request.
      return module.providesAutoStartOnboarding();
    }
  }

  /**
   * @see CarePlanScreen.Module#providesShowDashboard()
   */
  public static final class ProvidesShowDashboardProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final CarePlanScreen.Module module;

    public ProvidesShowDashboardProvidesAdapter(CarePlanScreen.Module module) {
      super("@javax.inject.Named(value=showDashboard)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesShowDashboard");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesShowDashboard();
    }
  }

  /**
   * @see CarePlanScreen.Module#providesEnableUpButton()
   */
  public static final class ProvidesEnableUpButtonProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final CarePlanScreen.Module module;

    public ProvidesEnableUpButtonProvidesAdapter(CarePlanScreen.Module module) {
      super("@javax.inject.Named(value=enableUpButton)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesEnableUpButton");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesEnableUpButton();
    }
  }

  /**
   * @see CarePlanScreen.Module#providesFlow()
   */
  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final CarePlanScreen.Module module;

    public ProvidesFlowProvidesAdapter(CarePlanScreen.Module module) {
      super("@javax.inject.Named(value=CarePlanScreenFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      // Each request calls providesFlow again, so any reuse of one Flow instance is up to the
      // module.
      return module.providesFlow();
    }
  }

  /**
   * @see CarePlanScreen.Module#providesViewState()
   */
  public static final class ProvidesViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final CarePlanScreen.Module module;

    public ProvidesViewStateProvidesAdapter(CarePlanScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override public SparseArray<Parcelable> get() {
      // The module decides whether repeated requests share one SparseArray. With no caching here,
      // state written into one instance reaches later requests only if the module returns that
      // same instance.
      return module.providesViewState();
    }
  }

  /**
   * @see CarePlanScreen.Module#providesViewId()
   */
  public static final class ProvidesViewIdProvidesAdapter extends ProvidesBinding<Integer> implements Provider<Integer> {
    private final CarePlanScreen.Module module;

    public ProvidesViewIdProvidesAdapter(CarePlanScreen.Module module) {
      super("@javax.inject.Named(value=viewId)/java.lang.Integer", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesViewId");
      this.module = module;
      setLibrary(true);
    }

    @Override public Integer get() {
      // Boxed Integer. An int injection site unboxes it.
      return module.providesViewId();
    }
  }

  /**
   * @see CarePlanScreen.Module#providesHideEmptyDates()
   */
  public static final class ProvidesHideEmptyDatesProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final CarePlanScreen.Module module;

    public ProvidesHideEmptyDatesProvidesAdapter(CarePlanScreen.Module module) {
      super("@javax.inject.Named(value=hideEmptyDates)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesHideEmptyDates");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      // Provided here, but the presenter adapter in this package does not request this key.
      return module.providesHideEmptyDates();
    }
  }

  /**
   * @see CarePlanScreen.Module#providesJournalId()
   */
  public static final class ProvidesJournalIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CarePlanScreen.Module module;

    public ProvidesJournalIdProvidesAdapter(CarePlanScreen.Module module) {
      super("@javax.inject.Named(value=journalId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesJournalId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Reached only through the journalId name, never through the bare String key.
      return module.providesJournalId();
    }
  }

  /**
   * @see CarePlanScreen.Module#providesCarePlanId()
   */
  public static final class ProvidesCarePlanIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CarePlanScreen.Module module;

    public ProvidesCarePlanIdProvidesAdapter(CarePlanScreen.Module module) {
      super("@javax.inject.Named(value=carePlanId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesCarePlanId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Reached only through the carePlanId name.
      return module.providesCarePlanId();
    }
  }

  /**
   * @see CarePlanScreen.Module#providesNestedInTab()
   */
  public static final class ProvidesNestedInTabProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final CarePlanScreen.Module module;

    public ProvidesNestedInTabProvidesAdapter(CarePlanScreen.Module module) {
      super("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen.Module", "providesNestedInTab");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      // Reached only through the nestedInTab name. The presenter passes it as its eighteenth
      // constructor argument.
      return module.providesNestedInTab();
    }
  }
}
