/*
 * Tells the injection framework what CarePlanPagesScreen.Module offers. It may inject
 * CarePlanPagesView, includes no other modules and contributes one binding, the String named
 * carePlanId. That binding's provider calls the module's providesCarePlanId on each get.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class CarePlanPagesScreen$Module$$ModuleAdapter extends ModuleAdapter<CarePlanPagesScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanPagesView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };
  public CarePlanPagesScreen$Module$$ModuleAdapter() {
    // These flags match the module annotation: not overriding, complete, and library.
    super(CarePlanPagesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup bindings, CarePlanPagesScreen.Module module) {
    bindings.contributeProvidesBinding("@javax.inject.Named(value=carePlanId)/java.lang.String", new ProvidesCarePlanIdProvidesAdapter(module));
  }

  public static final class ProvidesCarePlanIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CarePlanPagesScreen.Module module;
    
    public ProvidesCarePlanIdProvidesAdapter(CarePlanPagesScreen.Module module) {
      super("@javax.inject.Named(value=carePlanId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanPagesScreen.Module", "providesCarePlanId");
      this.module = module;
      // Marking the binding as library keeps it from being reported as unused when nothing
      // requests it.
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesCarePlanId();
    }
  }
}
