/*
 * Registers the eight @Provides methods of OFWNearbyScreen.Module with Dagger's object graph under
 * string keys. The module instance comes from OFWNearbyScreen.getDaggerModule. Each nested adapter
 * keeps that instance and hands get() straight to one provider method, so every value is whatever
 * the screen was built with. The keys here must match, character for character, the keys that the
 * presenter's inject adapter requests. A "@javax.inject.Named(value=x)/java.lang.String" key pairs
 * the qualifier with the type, which keeps the seven String bindings apart.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Module adapter for {@link OFWNearbyScreen.Module}; contributes its {@code @Provides} bindings.
 */
public final class OFWNearbyScreen$Module$$ModuleAdapter extends ModuleAdapter<OFWNearbyScreen.Module> {
  /**
   * The members key for OFWNearbyView mirrors injects = {OFWNearbyView.class} on the module, which
   * lets this graph inject the view's fields.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public OFWNearbyScreen$Module$$ModuleAdapter() {
    // false marks the module as non-overriding, and the final true mirrors library = true on the
    // module, so bindings that nothing consumes are not reported.
    super(OFWNearbyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, OFWNearbyScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvideActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=category)/java.lang.String", new ProvideCategoryProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=latlng)/java.lang.String", new ProvideLatLngProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=placeId)/java.lang.String", new ProvidePlaceIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=placeName)/java.lang.String", new ProvidePlaceNameProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=filter)/java.lang.String", new ProvideFilterProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=userId)/java.lang.String", new ProvideUserIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=categoryNearby)/java.lang.String", new ProvideOfwNearbyCategoryProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   *
   * @see OFWNearbyScreen.Module#provideOfwNearbyCategory()
   */
  public static final class ProvideOfwNearbyCategoryProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    /**
     * The module whose field value this binding hands out on every get().
     */
    private final OFWNearbyScreen.Module module;

    public ProvideOfwNearbyCategoryProvidesAdapter(OFWNearbyScreen.Module module) {
      // The arguments are the provided key, false for non-singleton (get() calls the module each
      // time), and the module and method names that Dagger uses when it reports errors.
      super("@javax.inject.Named(value=categoryNearby)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen.Module", "provideOfwNearbyCategory");
      this.module = module;
      // Library bindings are left out of unused-binding checks, matching library = true on the
      // module.
      setLibrary(true);
    }

    /**
     * Returns the screen's categoryNearby unchanged, which may be null if the screen was created
     * with null.
     */
    @Override public String get() {
      return module.provideOfwNearbyCategory();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   *
   * @see OFWNearbyScreen.Module#provideUserId()
   */
  public static final class ProvideUserIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyScreen.Module module;

    public ProvideUserIdProvidesAdapter(OFWNearbyScreen.Module module) {
      super("@javax.inject.Named(value=userId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen.Module", "provideUserId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Null unless the screen came from the eight-argument constructor, because every other
      // constructor passes null for userId.
      return module.provideUserId();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   *
   * @see OFWNearbyScreen.Module#provideFilter()
   */
  public static final class ProvideFilterProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyScreen.Module module;

    public ProvideFilterProvidesAdapter(OFWNearbyScreen.Module module) {
      super("@javax.inject.Named(value=filter)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen.Module", "provideFilter");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // The raw "type:text" filter string as the screen received it; the presenter may rewrite its
      // own copy later.
      return module.provideFilter();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   *
   * @see OFWNearbyScreen.Module#providePlaceName()
   */
  public static final class ProvidePlaceNameProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyScreen.Module module;

    public ProvidePlaceNameProvidesAdapter(OFWNearbyScreen.Module module) {
      super("@javax.inject.Named(value=placeName)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen.Module", "providePlaceName");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // placeName is also the value the screen's ActionBarPresenter.Config was built with.
      return module.providePlaceName();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   *
   * @see OFWNearbyScreen.Module#providePlaceId()
   */
  public static final class ProvidePlaceIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyScreen.Module module;

    public ProvidePlaceIdProvidesAdapter(OFWNearbyScreen.Module module) {
      super("@javax.inject.Named(value=placeId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen.Module", "providePlaceId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Null for screens built with the five-argument constructor or restored from a Parcel,
      // because placeId is not written to it.
      return module.providePlaceId();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   *
   * @see OFWNearbyScreen.Module#provideLatLng()
   */
  public static final class ProvideLatLngProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyScreen.Module module;

    public ProvideLatLngProvidesAdapter(OFWNearbyScreen.Module module) {
      super("@javax.inject.Named(value=latlng)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen.Module", "provideLatLng");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Null for screens built through the six-argument constructor that ends in a boolean; the
      // presenter then falls back to GPS or saved places.
      return module.provideLatLng();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   *
   * @see OFWNearbyScreen.Module#provideCategory()
   */
  public static final class ProvideCategoryProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyScreen.Module module;

    public ProvideCategoryProvidesAdapter(OFWNearbyScreen.Module module) {
      super("@javax.inject.Named(value=category)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen.Module", "provideCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // category decides the presenter's branch: care-plan subscribers, nearby or Google-places
      // check-ins, or the latest check-ins.
      return module.provideCategory();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   *
   * @see OFWNearbyScreen.Module#provideActionBarConfig()
   */
  public static final class ProvideActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final OFWNearbyScreen.Module module;

    public ProvideActionBarConfigProvidesAdapter(OFWNearbyScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen.Module", "provideActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the same Config instance the screen holds, so a toolbar the presenter sets on it
      // is visible through the screen as well.
      return module.provideActionBarConfig();
    }
  }
}
