/*
 * Registers the three provider methods of CarePlanSearchScreen.Module with Dagger's binding graph
 * under string keys, so that the search view and its presenter can receive the screen's action bar
 * config, its named Flow and its care plan section. getBindings hands the BindingsGroup one
 * adapter per method. Each adapter holds the module instance and forwards get() to the matching
 * method, so every request returns whatever object the module holds. The key strings must equal
 * the keys that consumers request, including the Named qualifier on the Flow.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

/**
 * A manifest of {@link dagger.Provides} methods for {@link CarePlanSearchScreen.Module}.
 */
public final class CarePlanSearchScreen$Module$$ModuleAdapter extends ModuleAdapter<CarePlanSearchScreen.Module> {
  /**
   * The single members key corresponds to injects = CarePlanSearchView.class on the module,
   * letting the graph inject a CarePlanSearchView.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careplans.CarePlanSearchView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CarePlanSearchScreen$Module$$ModuleAdapter() {
    // The boolean flags pass overrides as false and library as true, matching library = true on
    // the module annotation.
    super(CarePlanSearchScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Registers one adapter per provider method; a key typo here would leave the matching request
   * unresolved when the graph links.
   */
  @Override
  public void getBindings(BindingsGroup map, CarePlanSearchScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    // The key embeds the Named qualifier, so only requests qualified with
    // "CarePlansSearchScreenFlow" receive this Flow, and an unqualified Flow request is not served
    // by this binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=CarePlansSearchScreenFlow)/flow.Flow", new ProvidesCarePlansFlowProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", new ProvidesCarePlanSectionProvidesAdapter(module));
  }

  /**
   * Provides {@link CarePlan.CarePlanSection}
   */
  public static final class ProvidesCarePlanSectionProvidesAdapter extends ProvidesBinding<CarePlan.CarePlanSection> implements Provider<CarePlan.CarePlanSection> {
    private final CarePlanSearchScreen.Module module;

    public ProvidesCarePlanSectionProvidesAdapter(CarePlanSearchScreen.Module module) {
      // Arguments are the provide key, a singleton flag of false, and the module class and method
      // names Dagger uses in its diagnostics.
      super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", false, "com.pellenex.android.ofwwatch.ui.careplans.CarePlanSearchScreen.Module", "providesCarePlanSection");
      this.module = module;
      // Library bindings are not reported as unused when the graph is validated.
      setLibrary(true);
    }

    @Override
    public CarePlan.CarePlanSection get() {
      // No caching here: each call reaches the module, which returns the same field on every call.
      return module.providesCarePlanSection();
    }
  }

  /**
   * Provides {@link Flow}
   */
  public static final class ProvidesCarePlansFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final CarePlanSearchScreen.Module module;

    public ProvidesCarePlansFlowProvidesAdapter(CarePlanSearchScreen.Module module) {
      super("@javax.inject.Named(value=CarePlansSearchScreenFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.careplans.CarePlanSearchScreen.Module", "providesCarePlansFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Flow get() {
      return module.providesCarePlansFlow();
    }
  }

  /**
   * Provides {@link ActionBarPresenter.Config}
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final CarePlanSearchScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(CarePlanSearchScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.careplans.CarePlanSearchScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
