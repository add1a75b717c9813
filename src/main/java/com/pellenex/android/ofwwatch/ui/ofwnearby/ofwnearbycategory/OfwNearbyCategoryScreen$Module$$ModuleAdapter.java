/*
 * Registers the five values that OfwNearbyCategoryScreen.Module provides with Dagger 1's object
 * graph. getBindings contributes one binding per key, and each key is a string made of an optional
 * qualifier plus a type name. Each nested adapter keeps the module instance it was built with, and
 * its get() calls back into the matching module method. The Presenter's inject adapter asks for
 * these same key strings, so a key must match that request character for character to be found.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for OfwNearbyCategoryScreen.Module.
 */
public final class OfwNearbyCategoryScreen$Module$$ModuleAdapter extends ModuleAdapter<OfwNearbyCategoryScreen.Module> {
  /**
   * Members-injection key for the view; it mirrors the module annotation's injects entry, which
   * lets the view be injected from this module's graph.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory.OfwNearbyCategoryView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public OfwNearbyCategoryScreen$Module$$ModuleAdapter() {
    // Dagger 1 ModuleAdapter arguments in order: overrides false, complete true, library true;
    // library mirrors the annotation so bindings the graph never uses are not reported as errors.
    super(OfwNearbyCategoryScreen.Module.class, INJECTS, STATIC_INJECTIONS, false , INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, OfwNearbyCategoryScreen.Module module) {
    // The four String bindings have the same type and differ only in their @Named value, which is
    // why the qualifier is part of each key; without it they would share one key.
    map.contributeProvidesBinding("@javax.inject.Named(value=category)/java.lang.String", new ProvideCategoryProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=placeName)/java.lang.String", new ProvidePlaceNameProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=placeId)/java.lang.String", new ProvidePlaceIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=latlng)/java.lang.String", new ProvidesLatLngProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * Holds the module and forwards every get() to provideCategory, so callers receive whatever
   * category string the module was built with.
   */
  public static final class ProvideCategoryProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OfwNearbyCategoryScreen.Module module;

    public ProvideCategoryProvidesAdapter(OfwNearbyCategoryScreen.Module module) {
      // ProvidesBinding arguments: key, singleton false (the module method is called on each get),
      // the owning module's name and the method name; setLibrary(true) matches the module's
      // library flag.
      super("@javax.inject.Named(value=category)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory.OfwNearbyCategoryScreen.Module", "provideCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.provideCategory();
    }
  }

  /**
   * Same delegation pattern as the category adapter, for the placeName value.
   */
  public static final class ProvidePlaceNameProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OfwNearbyCategoryScreen.Module module;

    public ProvidePlaceNameProvidesAdapter(OfwNearbyCategoryScreen.Module module) {
      super("@javax.inject.Named(value=placeName)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory.OfwNearbyCategoryScreen.Module", "providePlaceName");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providePlaceName();
    }
  }

  /**
   * Same delegation pattern, for the placeId value.
   */
  public static final class ProvidePlaceIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OfwNearbyCategoryScreen.Module module;

    public ProvidePlaceIdProvidesAdapter(OfwNearbyCategoryScreen.Module module) {
      super("@javax.inject.Named(value=placeId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory.OfwNearbyCategoryScreen.Module", "providePlaceId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providePlaceId();
    }
  }

  /**
   * Same delegation pattern, for the latlng value, which the module stores as a single String
   * rather than two numbers.
   */
  public static final class ProvidesLatLngProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final OfwNearbyCategoryScreen.Module module;

    public ProvidesLatLngProvidesAdapter(OfwNearbyCategoryScreen.Module module) {
      super("@javax.inject.Named(value=latlng)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory.OfwNearbyCategoryScreen.Module", "providesLatLng");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesLatLng();
    }
  }

  /**
   * The toolbar Config has no qualifier, so its key is just the nested class's binary name written
   * with a '$'.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final OfwNearbyCategoryScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(OfwNearbyCategoryScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory.OfwNearbyCategoryScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
