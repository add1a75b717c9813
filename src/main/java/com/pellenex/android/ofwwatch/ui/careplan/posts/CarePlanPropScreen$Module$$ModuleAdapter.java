/*
 * Registers the three values that CarePlanPropScreen.Module supplies with the Dagger 1 object
 * graph. getBindings hands the BindingsGroup one provider per @Provides method. Each provider is
 * keyed by the same string that the presenter's inject adapter requests, so a qualifier or type
 * change must be made in both places. Every provider calls back into the module instance, which
 * returns the value the screen stored in it.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link dagger.Provides} methods for {@link CarePlanPropScreen.Module}.
 */
public final class CarePlanPropScreen$Module$$ModuleAdapter extends ModuleAdapter<CarePlanPropScreen.Module> {
  /**
   * Key of the one type this module may inject: the members binding of the view.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CarePlanPropScreen$Module$$ModuleAdapter() {
    // Arguments follow ModuleAdapter's order: module class, injectable types, static injections,
    // overrides (false), includes, complete (true) and library (true).
    super(CarePlanPropScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, CarePlanPropScreen.Module module) {
    // Keys for qualified bindings take the form "@qualifier/type", so this key only matches
    // requests for a String annotated @Named("carePlanId").
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=carePlanId)/java.lang.String", new ProvidesCarePlanIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=showPost)/java.lang.Boolean", new ProvidesShowPostProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @ProvidesBinding} method's attributes.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final CarePlanPropScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(CarePlanPropScreen.Module module) {
      // false marks the binding as not singleton, so every request calls the module method again;
      // the module hands back the same stored reference each time.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Library bindings are not reported as errors when nothing in the graph uses them, matching
      // library = true on the module.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@link ProvidesBinding @ProvidesBinding} method's attributes.
   */
  public static final class ProvidesCarePlanIdProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final CarePlanPropScreen.Module module;

    public ProvidesCarePlanIdProvidesAdapter(CarePlanPropScreen.Module module) {
      super("@javax.inject.Named(value=carePlanId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropScreen.Module", "providesCarePlanId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesCarePlanId();
    }
  }

  /**
   * A {@link ProvidesBinding @ProvidesBinding} method's attributes.
   */
  public static final class ProvidesShowPostProvidesAdapter extends ProvidesBinding<Boolean>
      implements Provider<Boolean> {
    private final CarePlanPropScreen.Module module;

    public ProvidesShowPostProvidesAdapter(CarePlanPropScreen.Module module) {
      super("@javax.inject.Named(value=showPost)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropScreen.Module", "providesShowPost");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesShowPost();
    }
  }
}
