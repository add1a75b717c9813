/*
 * Exposes each provider method of CheckInScreen.Module to Dagger under a string key, so the fence,
 * search result, type, latlng, action-bar config, flow and flag that the module captured can be
 * injected. getBindings creates one ProvidesBinding per provider method. Each binding keeps the
 * module instance and forwards get() to its method, so a lookup returns whatever the module holds
 * at that moment. A key is the optional @Named qualifier followed by the type name, and the same
 * string must be requested elsewhere for a lookup to match.
 */
package com.pellenex.android.ofwwatch.ui.checkin;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.geofence.Fence;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class CheckInScreen$Module$$ModuleAdapter extends ModuleAdapter<CheckInScreen.Module> {
  /**
   * The "members/" prefix makes this a members-injection key for CheckInView, not a key that
   * provides an instance.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.checkin.CheckInView" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {

  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public CheckInScreen$Module$$ModuleAdapter() {
    // The flags mean: no overriding of other bindings, the module is complete, and it is a
    // library, which matches library = true on the module annotation.
    super(CheckInScreen.Module.class, INJECTS, STATIC_INJECTIONS,
        false, INCLUDES, true, true);
  }

  /**
   * Adds one binding per key. A provider method added to the module gets no binding unless a
   * matching line is added here with the same key string.
   */
  @Override public void getBindings(BindingsGroup map, CheckInScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.geofence.Fence", new ProvidesFenceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults", new ProvidesNearbySearchResultsProvidesAdapter(module));
    // The qualifier text "Types" is what consumers must match, not the method name providesType.
    map.contributeProvidesBinding("@javax.inject.Named(value=Types)/java.lang.String", new ProvidesTypeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=Latlng)/java.lang.String", new ProvidesLatlngProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=CheckInFlow)/flow.Flow", new ProvidesFlowProvidesAdapter(module));
    // The key uses java.lang.Boolean because the primitive boolean returned by the module is
    // boxed. The presenter requests this exact boxed key.
    map.contributeProvidesBinding("@javax.inject.Named(value=proceedToOthersNearby)/java.lang.Boolean", new ProvidesProceedToOthersNearbyProvidesAdapter(module));
  }

  /**
   * A {@code ProvidesBinding} which implements
   * {@link CheckInScreen.Module#providesFence()}.
   */
  public static final class ProvidesFenceProvidesAdapter extends ProvidesBinding<Fence> implements Provider<Fence> {
    /**
     * This is the module instance passed in from getBindings. The other adapters made in the same
     * call hold the same instance.
     */
    private final CheckInScreen.Module module;

    public ProvidesFenceProvidesAdapter(CheckInScreen.Module module) {
      // The arguments are the provide key, false for not singleton-scoped, and the module class
      // and method name. Each get() calls the module again, and that call returns the same stored
      // field.
      super("com.pellenex.android.ofwwatch.data.model.geofence.Fence", false, "com.pellenex.android.ofwwatch.ui.checkin.CheckInScreen.Module", "providesFence");
      this.module = module;
      // Library bindings are not reported as errors when nothing in the graph uses them.
      setLibrary(true);
    }

    @Override public Fence get() {
      // Returns null when the screen was built from a nearby search result, because that
      // constructor stores a null fence.
      return module.providesFence();
    }
  }

  /**
   * A {@code ProvidesBinding} which implements
   * {@link CheckInScreen.Module#providesNearbySearchResults()}.
   */
  public static final class ProvidesNearbySearchResultsProvidesAdapter extends ProvidesBinding<NearbySearchResults> implements Provider<NearbySearchResults> {
    private final CheckInScreen.Module module;

    public ProvidesNearbySearchResultsProvidesAdapter(CheckInScreen.Module module) {
      super("com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults", false, "com.pellenex.android.ofwwatch.ui.checkin.CheckInScreen.Module", "providesNearbySearchResults");
      this.module = module;
      setLibrary(true);
    }

    @Override public NearbySearchResults get() {
      // Returns null for screens built with a fence, whose constructor stores no search result.
      return module.providesNearbySearchResults();
    }
  }

  /**
   * A {@code ProvidesBinding} which implements
   * {@link CheckInScreen.Module#providesType()}.
   */
  public static final class ProvidesTypeProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CheckInScreen.Module module;

    public ProvidesTypeProvidesAdapter(CheckInScreen.Module module) {
      super("@javax.inject.Named(value=Types)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.checkin.CheckInScreen.Module", "providesType");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // The value passed as type when the screen was built. It is not checked here and may be
      // null.
      return module.providesType();
    }
  }

  /**
   * A {@code ProvidesBinding} which implements
   * {@link CheckInScreen.Module#providesLatlng()}.
   */
  public static final class ProvidesLatlngProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CheckInScreen.Module module;

    public ProvidesLatlngProvidesAdapter(CheckInScreen.Module module) {
      super("@javax.inject.Named(value=Latlng)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.checkin.CheckInScreen.Module", "providesLatlng");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Null unless the screen was built from a nearby search result.
      return module.providesLatlng();
    }
  }

  /**
   * A {@code ProvidesBinding} which implements
   * {@link CheckInScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final CheckInScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(CheckInScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.checkin.CheckInScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }

  /**
   * A {@code ProvidesBinding} which implements
   * {@link CheckInScreen.Module#providesFlow()}.
   */
  public static final class ProvidesFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final CheckInScreen.Module module;

    public ProvidesFlowProvidesAdapter(CheckInScreen.Module module) {
      super("@javax.inject.Named(value=CheckInFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.checkin.CheckInScreen.Module", "providesFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      // This is the Flow handed to the screen constructor, bound under the "CheckInFlow" name so
      // it does not clash with other Flow bindings.
      return module.providesFlow();
    }
  }

  /**
   * A {@code ProvidesBinding} which implements
   * {@link CheckInScreen.Module#providesProceedToOthersNearby()}.
   */
  public static final class ProvidesProceedToOthersNearbyProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final CheckInScreen.Module module;

    public ProvidesProceedToOthersNearbyProvidesAdapter(CheckInScreen.Module module) {
      super("@javax.inject.Named(value=proceedToOthersNearby)/java.lang.Boolean", false, "com.pellenex.android.ofwwatch.ui.checkin.CheckInScreen.Module", "providesProceedToOthersNearby");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      // The module's primitive boolean is autoboxed into the Boolean this binding provides.
      return module.providesProceedToOthersNearby();
    }
  }
}
