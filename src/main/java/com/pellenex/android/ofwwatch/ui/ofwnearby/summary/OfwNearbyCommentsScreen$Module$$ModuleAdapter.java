/*
 * Exposes the six values held by an OfwNearbyCommentsScreen.Module to Dagger 1's object graph,
 * each under a string key. getBindings adds one ProvidesBinding adapter per key. Each adapter
 * keeps the module instance it was built with, and its get() calls the matching module method, so
 * a lookup returns whatever that module object holds, null included. The keys here must match,
 * character for character, the keys that OfwNearbyCommentsScreen$Presenter$$InjectAdapter
 * requests; otherwise linking fails to find the binding.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class OfwNearbyCommentsScreen$Module$$ModuleAdapter extends ModuleAdapter<OfwNearbyCommentsScreen.Module> {
  /**
   * The "members/" prefix marks a members-injection entry point, which matches injects =
   * OfwNearbyCommentsView.class on the module annotation.
   */
  private static final String[] INJECTS = {
    "members/com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsView",
  };
  /**
   * Empty: the module requests no static injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  /**
   * Empty: the module includes no other modules; its parent graph is named through addsTo on the
   * annotation instead.
   */
  private static final Class<?>[] INCLUDES = {
  };

  /**
   * The constructor passes the module class and the three arrays to the base class, plus three
   * flags; the trailing true matches library = true on the module annotation.
   */
  public OfwNearbyCommentsScreen$Module$$ModuleAdapter() {
    super(OfwNearbyCommentsScreen.Module.class,
        INJECTS,
        STATIC_INJECTIONS,
        false,
        INCLUDES,
        true,
        true);
  }

  @Override public void getBindings(BindingsGroup map,
      OfwNearbyCommentsScreen.Module module) {
    // The nested Config class is keyed by its binary name, with '$' rather than '.', which is the
    // form the presenter adapter requests.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config",
        new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults",
        new ProvidesNearbySearchResultsProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=category)/java.lang.String",
        new ProvideCategoryProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=placeName)/java.lang.String",
        new ProvidePlaceNameProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=placeId)/java.lang.String",
        new ProvidePlaceIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=latlng)/java.lang.String",
        new ProvidesLatLngProvidesAdapter(module));
  }

  /**
   * Forwards each lookup of NearbySearchResults to the module it was built with; the module field
   * is fixed at construction.
   */
  public static final class ProvidesNearbySearchResultsProvidesAdapter extends ProvidesBinding<NearbySearchResults>
      implements Provider<NearbySearchResults> {
    private final OfwNearbyCommentsScreen.Module module;

    public ProvidesNearbySearchResultsProvidesAdapter(OfwNearbyCommentsScreen.Module module) {
      // The arguments are the provided key, a singleton flag of false (get() reaches the module on
      // every lookup), and the module class and method name that Dagger uses when it reports
      // errors.
      super("com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsScreen.Module", "providesNearbySearchResults");
      this.module = module;
      // Marks the binding as library, so Dagger does not report it as unused if nothing in the
      // graph requests it.
      setLibrary(true);
    }

    /**
     * Returns the module's stored results object as is; no copy is made here.
     */
    @Override public NearbySearchResults get() {
      return module.providesNearbySearchResults();
    }
  }

  /**
   * Supplies the ActionBarPresenter.Config that the screen builds from its place name.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    private final OfwNearbyCommentsScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(OfwNearbyCommentsScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Each lookup returns the same Config instance held by the module, so changes the presenter
      // makes to it are visible to later lookups.
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvideCategoryProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final OfwNearbyCommentsScreen.Module module;

    public ProvideCategoryProvidesAdapter(OfwNearbyCommentsScreen.Module module) {
      super("@javax.inject.Named(value=category)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsScreen.Module", "provideCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.provideCategory();
    }
  }

  public static final class ProvidePlaceNameProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final OfwNearbyCommentsScreen.Module module;

    public ProvidePlaceNameProvidesAdapter(OfwNearbyCommentsScreen.Module module) {
      super("@javax.inject.Named(value=placeName)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsScreen.Module", "providePlaceName");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providePlaceName();
    }
  }

  public static final class ProvidePlaceIdProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final OfwNearbyCommentsScreen.Module module;

    public ProvidePlaceIdProvidesAdapter(OfwNearbyCommentsScreen.Module module) {
      super("@javax.inject.Named(value=placeId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsScreen.Module", "providePlaceId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providePlaceId();
    }
  }

  /**
   * Supplies the "latlng" String, which the presenter treats as "lat,lng" text.
   */
  public static final class ProvidesLatLngProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final OfwNearbyCommentsScreen.Module module;

    public ProvidesLatLngProvidesAdapter(OfwNearbyCommentsScreen.Module module) {
      // The key uses the lower-case qualifier value "latlng", although the method name is
      // providesLatLng.
      super("@javax.inject.Named(value=latlng)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsScreen.Module", "providesLatLng");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesLatLng();
    }
  }
}
