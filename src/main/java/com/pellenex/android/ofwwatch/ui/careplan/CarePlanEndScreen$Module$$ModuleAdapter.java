package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

/**
 * A manifest of {@link CarePlanEndScreen.Module}. Contains instructions on how to create the module and a
 * list of the types it {@code provides}.
 */
public final class CarePlanEndScreen$Module$$ModuleAdapter extends ModuleAdapter<CarePlanEndScreen.Module> {
  /**
   * The "members/" prefix marks a members-injection key: this module can inject fields of
   * CarePlanEndView.
   */
  private static final String[] INJECTS = {
      "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanEndView",
  };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  private static final Class<?>[] INCLUDES = {
  };

  public CarePlanEndScreen$Module$$ModuleAdapter() {
    // Arguments after INCLUDES: overrides = false, complete = true, library = true. These match
    // the @Module attributes, where complete is left at its default.
    super(CarePlanEndScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, CarePlanEndScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Journal", new ProvidesJournalProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", new ProvidesCarePlanProvidesAdapter(module));
    // This key must match, character for character, the string the presenter's adapter requests.
    // Otherwise the linker cannot resolve the named Flow.
    map.contributeProvidesBinding("@javax.inject.Named(value=CarePlanEndScreenFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
  }

  /**
   * Manages access to a module's dependencies, and uses those to create instances of the
   * module's {@code provides} types.
   */
  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow>
      implements Provider<Flow> {
    private final CarePlanEndScreen.Module module;

    public ProvidesFlowProvidesAdapter(CarePlanEndScreen.Module module) {
      // The second argument marks the binding as not singleton. get() still returns the same Flow
      // because the module holds one instance.
      super("@javax.inject.Named(value=CarePlanEndScreenFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanEndScreen.Module", "providesFlow");
      this.module = module;
      // As a library binding, it is not reported as unused when nothing requests it.
      setLibrary(true);
    }

    @Override public Flow get() {
      return module.providesFlow();
    }
  }

  /**
   * Manages access to a module's dependencies, and uses those to create instances of the
   * module's {@code provides} types.
   */
  public static final class ProvidesCarePlanProvidesAdapter extends ProvidesBinding<CarePlan>
      implements Provider<CarePlan> {
    private final CarePlanEndScreen.Module module;

    public ProvidesCarePlanProvidesAdapter(CarePlanEndScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanEndScreen.Module", "providesCarePlan");
      this.module = module;
      setLibrary(true);
    }

    @Override public CarePlan get() {
      // The module returns its stored field, so every call yields the same care plan, which may be
      // null.
      return module.providesCarePlan();
    }
  }

  /**
   * Manages access to a module's dependencies, and uses those to create instances of the
   * module's {@code provides} types.
   */
  public static final class ProvidesJournalProvidesAdapter extends ProvidesBinding<Journal>
      implements Provider<Journal> {
    private final CarePlanEndScreen.Module module;

    public ProvidesJournalProvidesAdapter(CarePlanEndScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.Journal", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanEndScreen.Module", "providesJournal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Journal get() {
      // Returns the journal passed to the module's constructor.
      return module.providesJournal();
    }
  }
}
