/*
 * Registers the three values held by a CarePlanItemsBookletScreen.Module instance with Dagger's
 * object graph, each under a string key. Dagger builds this adapter and calls getBindings with the
 * module instance. Each nested binding keeps that module and forwards get() to the matching
 * provides method. Every request therefore returns the object the module was constructed with.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link CarePlanItemsBookletScreen.Module}.
 */
public final class CarePlanItemsBookletScreen$Module$$ModuleAdapter extends ModuleAdapter<CarePlanItemsBookletScreen.Module> {
  /**
   * Members-injection key for the view class, matching the injects list on the module annotation,
   * so the graph can inject that view.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.resources.pages.CareplanItemsBookletView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CarePlanItemsBookletScreen$Module$$ModuleAdapter() {
    // After the module class and the injects and static-injection lists, false says the module
    // does not override other bindings. The two trailing true flags mark it complete and library,
    // matching library = true on the module annotation.
    super(com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings,
      com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Module module) {
    // These keys must match, character for character, the keys the presenter's adapter requests.
    // The Named qualifier is part of each key, so the two String bindings stay distinct.
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=itemToFocusOn)/java.lang.String", new ProvidesItemToFocusOnProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=careplanId)/java.lang.String", new ProvidesItemToCareplanIdProvidesAdapter(module));
  }

  /**
   * A {@link dagger.internal.ProvidesBinding @Provides} method for {@link CarePlanItemsBookletScreen.Module#providesActionBarConfig}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Module module) {
      // The false argument marks the binding as not singleton, so Dagger calls get() on every
      // request. The module method still returns the same stored field each time. setLibrary(true)
      // keeps the graph from rejecting the binding if nothing consumes it.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Returns the Config instance the screen created, so every consumer shares and mutates one
      // object.
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@link dagger.internal.ProvidesBinding @Provides} method for {@link CarePlanItemsBookletScreen.Module#providesItemToFocusOn}.
   */
  public static final class ProvidesItemToFocusOnProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Module module;

    public ProvidesItemToFocusOnProvidesAdapter(com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Module module) {
      super("@javax.inject.Named(value=itemToFocusOn)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Module", "providesItemToFocusOn");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // May return null when the screen was built or restored with a null focus id.
      return module.providesItemToFocusOn();
    }
  }

  /**
   * A {@link dagger.internal.ProvidesBinding @Provides} method for {@link CarePlanItemsBookletScreen.Module#providesItemToCareplanId}.
   */
  public static final class ProvidesItemToCareplanIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Module module;

    public ProvidesItemToCareplanIdProvidesAdapter(com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Module module) {
      super("@javax.inject.Named(value=careplanId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen.Module", "providesItemToCareplanId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Supplies the Named("careplanId") String that the presenter uses to load the care plan and
      // its page items.
      return module.providesItemToCareplanId();
    }
  }
}
