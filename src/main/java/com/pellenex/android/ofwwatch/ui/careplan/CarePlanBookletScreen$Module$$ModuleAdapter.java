package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import java.util.List;

import javax.inject.Provider;

/**
 * Registers CarePlanBookletScreen.Module's provider methods with Dagger 1 under string keys. Each
 * key must match, character for character, the key the presenter's inject adapter requests.
 */
public final class CarePlanBookletScreen$Module$$ModuleAdapter extends ModuleAdapter<CarePlanBookletScreen.Module> {
  /**
   * The "members/" prefix marks CarePlanBookletView as a member-injection target of this module.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public CarePlanBookletScreen$Module$$ModuleAdapter() {
    // The arguments are, in order: module class, injects, static injections, overrides = false,
    // includes, complete = true, library = true. The last two match the module annotation.
    super(CarePlanBookletScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, CarePlanBookletScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", new ProvidesCarePlanProvidesAdapter(module));
    // A generic key carries its full type parameters. Only a request for exactly List<String>
    // resolves here.
    map.contributeProvidesBinding("java.util.List<java.lang.String>", new ProvidesActivitiesProvidesAdapter(module));
    // This is the unqualified String key. Any String requested without a qualifier in this graph
    // gets the scheduled activity id.
    map.contributeProvidesBinding("java.lang.String", new ProvidesScheduleActivityIdProvidesAdapter(module));
    // The Boolean providers are keyed by the boxed type. Requesters must ask for java.lang.Boolean
    // with the same @Named value.
    map.contributeProvidesBinding("@javax.inject.Named(value=setWindowInsetTop)/java.lang.Boolean", new ProvidesSetWindowInsetTopProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", new ProvidesNestedInTabProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=openLastViewedActivity)/java.lang.Boolean", new ProvidesOpenLastViewedActivityFlagProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    // The qualifier keeps this binding apart from the unqualified flow.Flow the presenter also
    // requests. That one is not contributed here.
    map.contributeProvidesBinding("@javax.inject.Named(value=bookletFlow)/flow.Flow", new ProvidesBookletFlowProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=screenTitle)/java.lang.String", new ProvideScreenTitleProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity", new ProvidesModScheduledActivityProvidesAdapter(module));
  }

  /**
   * Provides dagger a way of getting instances of {@link com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity }.
   *
   * Provides a method to be injected where there is no @Inject contructor.
   */
  public static final class ProvidesModScheduledActivityProvidesAdapter extends ProvidesBinding<ModScheduledActivity> implements Provider<ModScheduledActivity> {
    private final CarePlanBookletScreen.Module module;

    public ProvidesModScheduledActivityProvidesAdapter(CarePlanBookletScreen.Module module) {
      // The second argument marks the binding as not singleton, so get() calls the provider method
      // every time. The method returns the module's stored value.
      super("com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen.Module", "providesModScheduledActivity");
      this.module = module;
      // Library bindings are not reported as unused when nothing in the graph requests them.
      setLibrary(true);
    }

    @Override
    public ModScheduledActivity get() {
      return module.providesModScheduledActivity();
    }
  }

  /**
   * Provides dagger a way of getting instances of {@code @javax.inject.Named(value=screenTitle) }.
   *
   * Provides a method to be injected where there is no @Inject contructor.
   */
  public static final class ProvideScreenTitleProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CarePlanBookletScreen.Module module;

    public ProvideScreenTitleProvidesAdapter(CarePlanBookletScreen.Module module) {
      super("@javax.inject.Named(value=screenTitle)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen.Module", "provideScreenTitle");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Returns whatever title the screen passed in, which may be null. The presenter then falls
      // back to the care plan title.
      return module.provideScreenTitle();
    }
  }

  /**
   * Provides dagger a way of getting instances of {@code @javax.inject.Named(value=bookletFlow) }.
   *
   * Provides a method to be injected where there is no @Inject contructor.
   */
  public static final class ProvidesBookletFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final CarePlanBookletScreen.Module module;

    public ProvidesBookletFlowProvidesAdapter(CarePlanBookletScreen.Module module) {
      super("@javax.inject.Named(value=bookletFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen.Module", "providesBookletFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Flow get() {
      // May return null. The presenter then uses the main flow instead.
      return module.providesBookletFlow();
    }
  }

  /**
   * Provides dagger a way of getting instances of {@link com.pellenex.android.ofwwatch.core.android.ActionBarPresenter.Config }.
   *
   * Provides a method to be injected where there is no @Inject contructor.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final CarePlanBookletScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(CarePlanBookletScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * Provides dagger a way of getting instances of {@code @javax.inject.Named(value=openLastViewedActivity) }.
   *
   * Provides a method to be injected where there is no @Inject contructor.
   */
  public static final class ProvidesOpenLastViewedActivityFlagProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final CarePlanBookletScreen.Module module;

    public ProvidesOpenLastViewedActivityFlagProvidesAdapter(CarePlanBookletScreen.Module module) {
      super("@javax.inject.Named(value=openLastViewedActivity)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen.Module", "providesOpenLastViewedActivityFlag");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Boolean get() {
      return module.providesOpenLastViewedActivityFlag();
    }
  }

  /**
   * Provides dagger a way of getting instances of {@code @javax.inject.Named(value=nestedInTab) }.
   *
   * Provides a method to be injected where there is no @Inject contructor.
   */
  public static final class ProvidesNestedInTabProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final CarePlanBookletScreen.Module module;

    public ProvidesNestedInTabProvidesAdapter(CarePlanBookletScreen.Module module) {
      super("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen.Module", "providesNestedInTab");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Boolean get() {
      // Autoboxes the module's primitive, so this never returns null.
      return module.providesNestedInTab();
    }
  }

  /**
   * Provides dagger a way of getting instances of {@code @javax.inject.Named(value=setWindowInsetTop) }.
   *
   * Provides a method to be injected where there is no @Inject contructor.
   */
  public static final class ProvidesSetWindowInsetTopProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final CarePlanBookletScreen.Module module;

    public ProvidesSetWindowInsetTopProvidesAdapter(CarePlanBookletScreen.Module module) {
      super("@javax.inject.Named(value=setWindowInsetTop)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen.Module", "providesSetWindowInsetTop");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Boolean get() {
      return module.providesSetWindowInsetTop();
    }
  }

  /**
   * Provides dagger a way of getting instances of {@code java.lang.String }.
   *
   * Provides a method to be injected where there is no @Inject contructor.
   */
  public static final class ProvidesScheduleActivityIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CarePlanBookletScreen.Module module;

    public ProvidesScheduleActivityIdProvidesAdapter(CarePlanBookletScreen.Module module) {
      super("java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen.Module", "providesScheduleActivityId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providesScheduleActivityId();
    }
  }

  /**
   * Provides dagger a way of getting instances of {@code java.util.List<java.lang.String> }.
   *
   * Provides a method to be injected where there is no @Inject contructor.
   */
  public static final class ProvidesActivitiesProvidesAdapter extends ProvidesBinding<List<String>> implements Provider<List<String>> {
    private final CarePlanBookletScreen.Module module;

    public ProvidesActivitiesProvidesAdapter(CarePlanBookletScreen.Module module) {
      super("java.util.List<java.lang.String>", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen.Module", "providesActivities");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public List<String> get() {
      return module.providesActivities();
    }
  }

  /**
   * Provides dagger a way of getting instances of {@link com.pellenex.android.ofwwatch.data.model.careplan.CarePlan }.
   *
   * Provides a method to be injected where there is no @Inject contructor.
   */
  public static final class ProvidesCarePlanProvidesAdapter extends ProvidesBinding<CarePlan> implements Provider<CarePlan> {
    private final CarePlanBookletScreen.Module module;

    public ProvidesCarePlanProvidesAdapter(CarePlanBookletScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen.Module", "providesCarePlan");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CarePlan get() {
      return module.providesCarePlan();
    }
  }

  /**
   * Provides dagger a way of getting instances of {@link com.pellenex.android.ofwwatch.data.model.Journal }.
   *
   * Provides a method to be injected where there is no @Inject contructor.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal> implements Provider<Journal> {
    private final CarePlanBookletScreen.Module module;

    public ProvidesJournalProvidesAdapter(CarePlanBookletScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Journal get() {
      return module.providesJournal();
    }
  }
}
