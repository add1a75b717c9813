/*
 * Exposes each @Provides method of OFWNearbyBookletScreen.Module to Dagger 1's object graph as a
 * keyed binding. getBindings registers thirteen ProvidesBinding adapters, one per provider method.
 * Each adapter is keyed by the type of the value it supplies, plus its @Named qualifier where
 * there is one, and holds the module instance it was built with. When the graph asks a binding for
 * its value, get() calls straight through to the matching module method, so every value comes from
 * the fields the screen copied into the module. The key strings must match, character for
 * character, the keys that the presenter's inject adapter requests, or those requests find no
 * binding.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import java.util.List;

import javax.inject.Provider;

/**
 * Registers the {@link dagger.Provides} methods of {@link OFWNearbyBookletScreen.Module}
 * as bindings for the dependency injection system.
 */
public final class OFWNearbyBookletScreen$Module$$ModuleAdapter extends ModuleAdapter<OFWNearbyBookletScreen.Module> {
  /**
   * Lists the members-injection key of OFWNearbyBookletView, matching the module's injects
   * attribute, so a graph extended with this module may inject that view's fields.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletView" };

  /**
   * This module declares no static injections and includes no other modules, so both arrays stay
   * empty; its other dependencies come from the parent graph it is added to.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  /**
   * The flags passed up say this module does not override other bindings, is complete, and is a
   * library module. The last matches library = true on the annotation, so providers that no
   * injected type uses are not reported.
   */
  public OFWNearbyBookletScreen$Module$$ModuleAdapter() {
    super(OFWNearbyBookletScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, OFWNearbyBookletScreen.Module module) {
    // The action bar config is the only binding without a qualifier, so the graph can hold just
    // one unqualified ActionBarPresenter.Config.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=title)/java.lang.String", new ProvidesTitleProvidesAdapter(module));
    // The key spells out the full generic type, so only a request for exactly List<UserDataLatLng>
    // named data2 matches it.
    map.contributeProvidesBinding("@javax.inject.Named(value=data2)/java.util.List<com.pellenex.android.ofwwatch.data.model.UserDataLatLng>", new ProvidesDataProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=selectedId)/java.lang.String", new ProvidesSelectedIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=bookmarkBookletFlow)/flow.Flow", new ProvidesBookmarkBookletFlowProvidesAdapter(module));
    // providesCurrentPage returns an int, but the key uses the boxed java.lang.Integer, because
    // bindings are keyed by reference types.
    map.contributeProvidesBinding("@javax.inject.Named(value=currentPage)/java.lang.Integer", new ProvidesCurrentPageProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=category)/java.lang.String", new ProvidesCategoryProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=categoryNearby)/java.lang.String", new ProvidesCategoryNearbyProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=hasNextPageOFW)/java.lang.Boolean", new ProvidehasNextPageOFWProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=placeName)/java.lang.String", new ProvidePlaceNameProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=placeId)/java.lang.String", new ProvidePlaceIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=filter)/java.lang.String", new ProvideFilterProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=latlng)/java.lang.String", new ProvideLatLngProvidesAdapter(module));
  }

  /**
   * Each nested adapter follows the same shape. The super call passes the key, false for "not a
   * singleton", and the module class and method name used in error messages. The adapter then
   * keeps the module so get() can call it.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Marks the binding as a library binding, so the graph does not flag it as unused when
      // nothing injects this value.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Not being a singleton, this is called each time the value is needed; it simply returns
      // whatever the module holds at that moment.
      return module.providesActionBarConfig();
    }
  }

  public static final class ProvidesTitleProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvidesTitleProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("@javax.inject.Named(value=title)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "providesTitle");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Returns the screen's title string, which may be null if the screen was built with one.
      return module.providesTitle();
    }
  }

  public static final class ProvidesDataProvidesAdapter extends ProvidesBinding<List<UserDataLatLng>> implements Provider<List<UserDataLatLng>> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvidesDataProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("@javax.inject.Named(value=data2)/java.util.List<com.pellenex.android.ofwwatch.data.model.UserDataLatLng>", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "providesData");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public List<UserDataLatLng> get() {
      // Returns the same list reference held by the screen and the module, not a copy, so clearing
      // it through any holder clears it for all.
      return module.providesData();
    }
  }

  public static final class ProvidesSelectedIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvidesSelectedIdProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("@javax.inject.Named(value=selectedId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "providesSelectedId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providesSelectedId();
    }
  }

  /**
   * Qualified as bookmarkBookletFlow so it stays distinct from the unqualified flow.Flow that the
   * parent graph supplies; the presenter requests both.
   */
  public static final class ProvidesBookmarkBookletFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvidesBookmarkBookletFlowProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("@javax.inject.Named(value=bookmarkBookletFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "providesBookmarkBookletFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Flow get() {
      return module.providesBookmarkBookletFlow();
    }
  }

  public static final class ProvidesCurrentPageProvidesAdapter extends ProvidesBinding<Integer> implements Provider<Integer> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvidesCurrentPageProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("@javax.inject.Named(value=currentPage)/java.lang.Integer", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "providesCurrentPage");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Integer get() {
      // Autoboxes the module's int. Because that value is a primitive, this binding never yields
      // null.
      return module.providesCurrentPage();
    }
  }

  public static final class ProvidesCategoryProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvidesCategoryProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("@javax.inject.Named(value=category)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "providesCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providesCategory();
    }
  }

  public static final class ProvidesCategoryNearbyProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvidesCategoryNearbyProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("@javax.inject.Named(value=categoryNearby)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "providesCategoryNearby");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providesCategoryNearby();
    }
  }

  /**
   * The provider method name keeps its lower-case "has", and the adapter class and method-name
   * string repeat it exactly.
   */
  public static final class ProvidehasNextPageOFWProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvidehasNextPageOFWProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("@javax.inject.Named(value=hasNextPageOFW)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "providehasNextPageOFW");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Boolean get() {
      // Returns the screen's Boolean as is. The short screen constructors pass true, while the
      // long one passes whatever its caller supplies.
      return module.providehasNextPageOFW();
    }
  }

  public static final class ProvidePlaceNameProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvidePlaceNameProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("@javax.inject.Named(value=placeName)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "providePlaceName");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providePlaceName();
    }
  }

  public static final class ProvidePlaceIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvidePlaceIdProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("@javax.inject.Named(value=placeId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "providePlaceId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providePlaceId();
    }
  }

  public static final class ProvideFilterProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvideFilterProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("@javax.inject.Named(value=filter)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "provideFilter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.provideFilter();
    }
  }

  public static final class ProvideLatLngProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OFWNearbyBookletScreen.Module module;

    public ProvideLatLngProvidesAdapter(OFWNearbyBookletScreen.Module module) {
      super("@javax.inject.Named(value=latlng)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Module", "provideLatLng");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Returns the raw "lat,lng" string; the presenter's checkLocation splits it into latitude
      // and longitude.
      return module.provideLatLng();
    }
  }
}
