/*
 * Registers the two values held by a PublicSectionCarePlansScreen.Module instance with Dagger's
 * object graph, so the view it injects can ask for the action bar config and the care-plan section
 * by key. The constructor declares the module's metadata. getBindings gives the BindingsGroup one
 * provider for each @Provides method. Each provider calls back into the same module instance on
 * get(). Because both providers hold that one module, every lookup returns the exact objects the
 * screen passed into it.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class PublicSectionCarePlansScreen$Module$$ModuleAdapter extends ModuleAdapter<PublicSectionCarePlansScreen.Module> {
  /**
   * The only entry point is the members-injection key of PublicSectionCarePlansView, the class
   * named in the module annotation's injects attribute.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PublicSectionCarePlansScreen$Module$$ModuleAdapter() {
    // The flags match the module annotation: it does not override other bindings, it is complete,
    // and it is a library module, so Dagger reports no error when one of its bindings goes unused.
    super(PublicSectionCarePlansScreen.Module.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, PublicSectionCarePlansScreen.Module module) {
    // The keys are the binary class names, with "$" for nested types, and the presenter's adapter
    // requests these same strings; if one changed on either side, that dependency would not
    // resolve.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", new ProvidesCarePlanSectionProvidesAdapter(module));
  }

  /**
   * Provides methods for the {@link dagger.Provides} methods of the
   * {@link com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansScreen.Module}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final PublicSectionCarePlansScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(PublicSectionCarePlansScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Marks this single binding as a library binding too, matching the module-level flag.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * Provides methods for the {@link dagger.Provides} methods of the
   * {@link com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansScreen.Module}.
   */
  public static final class ProvidesCarePlanSectionProvidesAdapter extends ProvidesBinding<CarePlan.CarePlanSection> implements Provider<CarePlan.CarePlanSection> {
    private final PublicSectionCarePlansScreen.Module module;

    public ProvidesCarePlanSectionProvidesAdapter(PublicSectionCarePlansScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan$CarePlanSection", false, "com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansScreen.Module", "providesCarePlanSection");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CarePlan.CarePlanSection get() {
      return module.providesCarePlanSection();
    }
  }
}
