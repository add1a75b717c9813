/*
 * Registers the nearby-summary screen module's seven provider methods with Dagger 1's object
 * graph. The adapter is built with no arguments. getBindings is then handed a module instance and
 * creates one provider adapter per @Provides method: the action bar config, the search results,
 * and five @Named strings. Each adapter keeps the module and forwards get() to the matching
 * method, so every value comes from the fields the screen copied into its Module. The keys here
 * must match the ones the presenter's inject adapter requests, character for character, or that
 * presenter's dependency will not resolve to these bindings.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class OfwNearbySummaryScreen$Module$$ModuleAdapter extends ModuleAdapter<OfwNearbySummaryScreen.Module> {
  /**
   * A "members/" key names the view as a member-injection entry point, mirroring injects =
   * OfwNearbySummaryView.class on the module.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbySummaryView", };
  /**
   * Empty, because the module declares no static injections and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public OfwNearbySummaryScreen$Module$$ModuleAdapter() {
    // The flags after INJECTS are positional. false says the module overrides no existing
    // bindings, and the last true marks it a library module, matching library = true, so
    // provisions nothing uses are not reported.
    super(OfwNearbySummaryScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, OfwNearbySummaryScreen.Module module) {
    // Each key is the bound type's name, with a nested type written using $
    // (ActionBarPresenter$Config).
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults", new NearbySearchResultsProvidesAdapter(module));
    // For @Named strings the key is the qualifier annotation, a slash, then java.lang.String;
    // these five keys keep otherwise identical String values apart.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=fromScreen)/java.lang.String", new ProvideFromScreenProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=category)/java.lang.String", new ProvideCategoryProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=placeName)/java.lang.String", new ProvidePlaceNameProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=placeId)/java.lang.String", new ProvidePlaceIdProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=latlng)/java.lang.String", new ProvideLatLngProvidesAdapter(module));
  }

  /**
   * The publicly published provider class for {@link com.pellenex.android.ofwwatch.core.android.ActionBarPresenter.Config}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    /**
     * The module instance handed to getBindings; get() reads through it, so this binding returns
     * whatever that instance holds.
     */
    private final OfwNearbySummaryScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(OfwNearbySummaryScreen.Module module) {
      // Arguments are the key, then false for not singleton, so each get() calls the module method
      // again, then the module's class name and method name, which identify where the binding
      // comes from.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbySummaryScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Marks the binding as coming from a library module, so graph validation does not flag it
      // when nothing injects it.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * The publicly published provider class for {@link com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults}.
   */
  public static final class NearbySearchResultsProvidesAdapter extends ProvidesBinding<NearbySearchResults> implements Provider<NearbySearchResults> {
    private final OfwNearbySummaryScreen.Module module;

    public NearbySearchResultsProvidesAdapter(OfwNearbySummaryScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbySummaryScreen.Module", "nearbySearchResults");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public NearbySearchResults get() {
      // Returns null when the screen was built with its four-argument constructor, which leaves
      // the search results unset.
      return module.nearbySearchResults();
    }
  }

  /**
   * The publicly published provider class for {@link java.lang.String}.
   */
  public static final class ProvideFromScreenProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OfwNearbySummaryScreen.Module module;

    public ProvideFromScreenProvidesAdapter(OfwNearbySummaryScreen.Module module) {
      super("@javax.inject.Named(value=fromScreen)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbySummaryScreen.Module", "provideFromScreen");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.provideFromScreen();
    }
  }

  /**
   * The publicly published provider class for {@link java.lang.String}.
   */
  public static final class ProvideCategoryProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OfwNearbySummaryScreen.Module module;

    public ProvideCategoryProvidesAdapter(OfwNearbySummaryScreen.Module module) {
      super("@javax.inject.Named(value=category)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbySummaryScreen.Module", "provideCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.provideCategory();
    }
  }

  /**
   * The publicly published provider class for {@link java.lang.String}.
   */
  public static final class ProvidePlaceNameProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OfwNearbySummaryScreen.Module module;

    public ProvidePlaceNameProvidesAdapter(OfwNearbySummaryScreen.Module module) {
      super("@javax.inject.Named(value=placeName)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbySummaryScreen.Module", "providePlaceName");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providePlaceName();
    }
  }

  /**
   * The publicly published provider class for {@link java.lang.String}.
   */
  public static final class ProvidePlaceIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OfwNearbySummaryScreen.Module module;

    public ProvidePlaceIdProvidesAdapter(OfwNearbySummaryScreen.Module module) {
      super("@javax.inject.Named(value=placeId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbySummaryScreen.Module", "providePlaceId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providePlaceId();
    }
  }

  /**
   * The publicly published provider class for {@link java.lang.String}.
   */
  public static final class ProvideLatLngProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OfwNearbySummaryScreen.Module module;

    public ProvideLatLngProvidesAdapter(OfwNearbySummaryScreen.Module module) {
      super("@javax.inject.Named(value=latlng)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbySummaryScreen.Module", "provideLatLng");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Null for screens made with the four-argument constructor; otherwise it is the "lat,lng"
      // text the presenter later splits.
      return module.provideLatLng();
    }
  }
}
