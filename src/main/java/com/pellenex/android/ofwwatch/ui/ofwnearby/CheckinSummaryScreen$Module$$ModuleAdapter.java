/*
 * Registers six provider bindings for the check-in summary screen's Dagger module with a bindings
 * group. One binding supplies an ActionBarPresenter.Config, and five supply Strings that are told
 * apart by their @Named qualifier. getBindings pairs each key string with a small adapter that
 * holds the module instance. Later, each adapter's get() calls the matching Module method, so
 * every value comes from the fields the module was built with. The key strings have to match the
 * keys the presenter's inject adapter requests exactly, including case.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link CheckinSummaryScreen.Module}.
 */
public final class CheckinSummaryScreen$Module$$ModuleAdapter extends ModuleAdapter<CheckinSummaryScreen.Module> {
  /**
   * The "members/" prefix marks a members-injection key, so this module is allowed to inject
   * fields into CheckinSummaryView rather than provide it.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryView", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {};
  private static final Class<?>[] INCLUDES = new Class<?>[] {};

  public CheckinSummaryScreen$Module$$ModuleAdapter() {
    // In Dagger 1's ModuleAdapter constructor, the booleans after STATIC_INJECTIONS are overrides
    // (false), complete (true) and library (true), and the last one matches the
    // @dagger.Module(library = true) declaration.
    super(CheckinSummaryScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each adapter keeps a reference to the same module passed in here, so all six values come from
   * whatever that module stored at construction.
   */
  @Override public void getBindings(BindingsGroup map, CheckinSummaryScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=category)/java.lang.String", new ProvideCategoryProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=placeName)/java.lang.String", new ProvidePlaceNameProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=placeId)/java.lang.String", new ProvidePlaceIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=latlng)/java.lang.String", new ProvideLatLngProvidesAdapter(module));
    // The qualifier text "categorynearby" is all lowercase, as in the Module's @Named annotation;
    // a different spelling would make this a separate key that the presenter's request does not
    // reach.
    map.contributeProvidesBinding("@javax.inject.Named(value=categorynearby)/java.lang.String", new ProvideCategoryNearbyProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @ProvidesBinding} method implementation for {@link CheckinSummaryScreen.Module#provideCategoryNearby()}.
   */
  public static final class ProvideCategoryNearbyProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CheckinSummaryScreen.Module module;

    public ProvideCategoryNearbyProvidesAdapter(CheckinSummaryScreen.Module module) {
      // The false argument marks the binding as not singleton, so get() calls the module on every
      // request; the module only returns a stored field, so each call yields the same reference.
      super("@javax.inject.Named(value=categorynearby)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen.Module", "provideCategoryNearby");
      this.module = module;
      // Marks the binding as a library binding, in line with the module's library = true, so it is
      // not reported when nothing consumes it.
      setLibrary(true);
    }

    @Override public String get() {
      return module.provideCategoryNearby();
    }
  }

  /**
   * A {@link ProvidesBinding @ProvidesBinding} method implementation for {@link CheckinSummaryScreen.Module#provideLatLng()}.
   */
  public static final class ProvideLatLngProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CheckinSummaryScreen.Module module;

    public ProvideLatLngProvidesAdapter(CheckinSummaryScreen.Module module) {
      super("@javax.inject.Named(value=latlng)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen.Module", "provideLatLng");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // This returns null when the screen was built with its four-argument constructor, and the
      // presenter reads that null as the dashboard entry path.
      return module.provideLatLng();
    }
  }

  /**
   * A {@link ProvidesBinding @ProvidesBinding} method implementation for {@link CheckinSummaryScreen.Module#providePlaceId()}.
   */
  public static final class ProvidePlaceIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CheckinSummaryScreen.Module module;

    public ProvidePlaceIdProvidesAdapter(CheckinSummaryScreen.Module module) {
      super("@javax.inject.Named(value=placeId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen.Module", "providePlaceId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providePlaceId();
    }
  }

  /**
   * A {@link ProvidesBinding @ProvidesBinding} method implementation for {@link CheckinSummaryScreen.Module#providePlaceName()}.
   */
  public static final class ProvidePlaceNameProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CheckinSummaryScreen.Module module;

    public ProvidePlaceNameProvidesAdapter(CheckinSummaryScreen.Module module) {
      super("@javax.inject.Named(value=placeName)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen.Module", "providePlaceName");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providePlaceName();
    }
  }

  /**
   * A {@link ProvidesBinding @ProvidesBinding} method implementation for {@link CheckinSummaryScreen.Module#provideCategory()}.
   */
  public static final class ProvideCategoryProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final CheckinSummaryScreen.Module module;

    public ProvideCategoryProvidesAdapter(CheckinSummaryScreen.Module module) {
      super("@javax.inject.Named(value=category)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen.Module", "provideCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.provideCategory();
    }
  }

  /**
   * A {@link ProvidesBinding @ProvidesBinding} method implementation for {@link CheckinSummaryScreen.Module#providesActionBarConfig()}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final CheckinSummaryScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(CheckinSummaryScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // The Config returned is the object the screen created, not a copy made here, so the
      // presenter's later setToolbar call changes state that the screen still holds.
      return module.providesActionBarConfig();
    }
  }
}
