/*
 * Registers three provider bindings with the dependency graph, one for each provider method of
 * CarePlanContentScreen.Module: the scheduled activity, the Flow named "ContentFlow" and the
 * Boolean named "AllowSharingOnFacebook". The constructor declares the module as a complete
 * library that injects members of CarePlanContentView and includes no other modules. getBindings
 * then contributes one adapter per key, and each adapter's get() calls its module method on every
 * request.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link CarePlanContentScreen.Module}.
 */
public final class CarePlanContentScreen$Module$$ModuleAdapter extends ModuleAdapter<CarePlanContentScreen.Module> {
  /**
   * The "members/" prefix marks a type whose fields are injected, so CarePlanContentView can be
   * field-injected from this module.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CarePlanContentScreen$Module$$ModuleAdapter() {
    super(CarePlanContentScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*library*/, true /*complete*/);
  }

  @Override public void getBindings(BindingsGroup map, CarePlanContentScreen.Module module) {
    // Each key string must match the key that consumers request exactly, including the @Named
    // qualifier prefix, or the linker cannot connect provider and consumer.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity", new ProvidesScheduledActivityProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=ContentFlow)/flow.Flow", new ProvidesContentFlowProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=AllowSharingOnFacebook)/java.lang.Boolean", new ProvidesAllowSharingOnFacebookProvidesAdapter(module));
  }

  /**
   * Module adapter for {@link CarePlanContentScreen.Module#providesScheduledActivity()}.
   */
  public static final class ProvidesScheduledActivityProvidesAdapter extends ProvidesBinding<ScheduledActivity>
      implements Provider<ScheduledActivity> {
    private final CarePlanContentScreen.Module module;

    public ProvidesScheduledActivityProvidesAdapter(CarePlanContentScreen.Module module) {
      // The false argument marks the binding as not a singleton, so every get() calls the module
      // method again. The last two arguments name the providing module class and method.
      super("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen.Module", "providesScheduledActivity");
      this.module = module;
      // As a library binding, it may go unused by every injection target without the graph
      // treating that as an error.
      setLibrary(true);
    }

    @Override public ScheduledActivity get() {
      return module.providesScheduledActivity();
    }
  }

  /**
   * Module adapter for {@link CarePlanContentScreen.Module#providesContentFlow()}.
   */
  public static final class ProvidesContentFlowProvidesAdapter extends ProvidesBinding<Flow>
      implements Provider<Flow> {
    private final CarePlanContentScreen.Module module;

    public ProvidesContentFlowProvidesAdapter(CarePlanContentScreen.Module module) {
      super("@javax.inject.Named(value=ContentFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen.Module", "providesContentFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      // Returns whatever Flow the screen was built with. This is null when the screen's
      // three-argument constructor was used, and the presenter then falls back to the main Flow.
      return module.providesContentFlow();
    }
  }

  /**
   * Module adapter for {@link CarePlanContentScreen.Module#providesAllowSharingOnFacebook()}.
   */
  public static final class ProvidesAllowSharingOnFacebookProvidesAdapter extends ProvidesBinding<Boolean>
      implements Provider<Boolean> {
    private final CarePlanContentScreen.Module module;

    public ProvidesAllowSharingOnFacebookProvidesAdapter(CarePlanContentScreen.Module module) {
      super("@javax.inject.Named(value=AllowSharingOnFacebook)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen.Module", "providesAllowSharingOnFacebook");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      // The module method returns a primitive boolean, which is autoboxed here to fit the Boolean
      // key.
      return module.providesAllowSharingOnFacebook();
    }
  }
}
