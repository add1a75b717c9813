/*
 * Registers the six values held by OFWNearbyWorkScreen.Module in Dagger's runtime graph, each
 * under its own string key, so the work view and its presenter can receive them. getBindings hands
 * the BindingsGroup one adapter per provider method. Each adapter keeps the module instance, and
 * its get() delegates to the matching module method, so every request returns the value the module
 * was built with. The key strings here must match the ones consumers request character for
 * character, including the text inside each Named qualifier.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code Module}'s included, injectable types, and static injections.
 */
public final class OFWNearbyWorkScreen$Module$$ModuleAdapter extends ModuleAdapter<OFWNearbyWorkScreen.Module> {
  /**
   * The "members/" prefix marks OFWNearbyWorkView as a type whose fields this module can inject,
   * rather than a type it provides.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public OFWNearbyWorkScreen$Module$$ModuleAdapter() {
    // After the module class and the three arrays, the flags say: the module does not override
    // other bindings, it is complete, and it is a library, so unused bindings are not reported as
    // errors.
    super(OFWNearbyWorkScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Every key passed here must equal the key the presenter's adapter asks the Linker for. A
   * mismatch leaves that dependency unresolved when the graph links.
   */
  @Override public void getBindings(BindingsGroup map, OFWNearbyWorkScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    // The Named qualifier is part of the key, so the five String bindings stay distinct even
    // though they share a type.
    map.contributeProvidesBinding("@javax.inject.Named(value=category)/java.lang.String", new ProvideCategoryProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=placeName)/java.lang.String", new ProvidePlaceNameProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=placeId)/java.lang.String", new ProvidePlaceIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=latlng)/java.lang.String", new ProvideLatLngProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=categorynearby)/java.lang.String", new ProvideCategoryNearbyProvidesAdapter(module));
  }

  /**
   * This provides method dependency on {@link OFWNearbyWorkScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    /**
     * The same module instance is handed to all six adapters by getBindings, so they all read one
     * set of stored values.
     */
    private final OFWNearbyWorkScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(OFWNearbyWorkScreen.Module module) {
      // The key comes first, then a non-singleton flag, then the module class and method names
      // used in binding error messages. Non-singleton means get() calls the module on every
      // request, but the module returns the same stored field each time.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Marks this single binding as a library binding, matching the module-level library flag.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the Config the screen built from its title in its constructor.
      return module.providesActionBarConfig();
    }
  }

  /**
   * This provides method dependency on {@link OFWNearbyWorkScreen.Module#provideCategory()}.
   */
  public static final class ProvideCategoryProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyWorkScreen.Module module;

    public ProvideCategoryProvidesAdapter(OFWNearbyWorkScreen.Module module) {
      super("@javax.inject.Named(value=category)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen.Module", "provideCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Yields the raw category string the screen was created with, such as "work" or "home".
      return module.provideCategory();
    }
  }

  /**
   * This provides method dependency on {@link OFWNearbyWorkScreen.Module#providePlaceName()}.
   */
  public static final class ProvidePlaceNameProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyWorkScreen.Module module;

    public ProvidePlaceNameProvidesAdapter(OFWNearbyWorkScreen.Module module) {
      super("@javax.inject.Named(value=placeName)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen.Module", "providePlaceName");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providePlaceName();
    }
  }

  /**
   * This provides method dependency on {@link OFWNearbyWorkScreen.Module#providePlaceId()}.
   */
  public static final class ProvidePlaceIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyWorkScreen.Module module;

    public ProvidePlaceIdProvidesAdapter(OFWNearbyWorkScreen.Module module) {
      super("@javax.inject.Named(value=placeId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen.Module", "providePlaceId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providePlaceId();
    }
  }

  /**
   * This provides method dependency on {@link OFWNearbyWorkScreen.Module#provideLatLng()}.
   */
  public static final class ProvideLatLngProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyWorkScreen.Module module;

    public ProvideLatLngProvidesAdapter(OFWNearbyWorkScreen.Module module) {
      super("@javax.inject.Named(value=latlng)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen.Module", "provideLatLng");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Returns null when the screen was built with the four-argument constructor or restored from
      // a parcel. The presenter treats that null as dashboard mode.
      return module.provideLatLng();
    }
  }

  /**
   * This provides method dependency on {@link OFWNearbyWorkScreen.Module#provideCategoryNearby()}.
   */
  public static final class ProvideCategoryNearbyProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyWorkScreen.Module module;

    public ProvideCategoryNearbyProvidesAdapter(OFWNearbyWorkScreen.Module module) {
      super("@javax.inject.Named(value=categorynearby)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen.Module", "provideCategoryNearby");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Key text is all lowercase "categorynearby", unlike the camel-case method name. Consumers
      // must request it in exactly that form.
      return module.provideCategoryNearby();
    }
  }
}
