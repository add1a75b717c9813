/*
 * Registers Dagger bindings so the values held by a FindOthersMainScreen.Module instance can be
 * injected by key. getBindings pairs each of six key strings (five @Named String keys and the
 * ActionBarPresenter.Config type key) with a small adapter. Each adapter keeps the module and
 * forwards get() to the matching provider method. Lookup is by exact string, so every key here
 * must match, character for character, the key a consumer requests, such as those in the
 * presenter's inject adapter.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class FindOthersMainScreen$Module$$ModuleAdapter extends ModuleAdapter<FindOthersMainScreen.Module> {
  /**
   * Members key for FindOthersMainView, mirroring injects = FindOthersMainView.class on the
   * module; Dagger checks the graph against this list.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainView" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  /**
   * Empty because the module's annotation includes no other modules.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {  };

  public FindOthersMainScreen$Module$$ModuleAdapter() {
    // Arguments follow the module annotation: no static injections, false for overrides, no
    // includes, then the complete and library flags, both true, so bindings nobody consumes are
    // not reported as errors.
    super(FindOthersMainScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Called with the live module instance; every adapter shares that one instance, so all six
   * values come from the same screen's fields.
   */
  @Override
  public void getBindings(BindingsGroup map, FindOthersMainScreen.Module module) {
    // A key is the qualifier annotation's string form, then a slash, then the type name; a typo on
    // either side leaves the consumer's request unresolved at link time.
    map.contributeProvidesBinding("@javax.inject.Named(value=placeName)/java.lang.String", new ProvidePlaceNameProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=latlng)/java.lang.String", new ProvideLatLngProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=category)/java.lang.String", new ProvideCategoryProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=filterType)/java.lang.String", new ProvidefilterTypeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=filterValue)/java.lang.String", new ProvidefilterValueProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  /**
   * Provides Dagger a means to build instances of {@code com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config} by
   * injecting an instance of {@code FindOthersMainScreen.Module}.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config>
      implements Provider<ActionBarPresenter.Config> {
    /**
     * The instance whose provider method get() calls; fixed at construction.
     */
    private final FindOthersMainScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(FindOthersMainScreen.Module module) {
      // The false argument marks the binding unscoped, so each get() calls the provider method
      // again; the module class and method names only label the binding in graph errors.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Library bindings are exempt from the unused-binding check.
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      // Returns the Config object the module was built with, so repeated calls hand out that same
      // object.
      return module.providesActionBarConfig();
    }
  }

  /**
   * Provides Dagger a means to build instances of {@code @javax.inject.Named(value=filterValue)/java.lang.String} by
   * injecting an instance of {@code FindOthersMainScreen.Module}.
   */
  public static final class ProvidefilterValueProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final FindOthersMainScreen.Module module;

    public ProvidefilterValueProvidesAdapter(FindOthersMainScreen.Module module) {
      // Same layout as the other adapters: key, unscoped, then the owning module and method for
      // error messages.
      super("@javax.inject.Named(value=filterValue)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen.Module", "providefilterValue");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Passes through the filterValue string the screen was constructed with, unchanged, null
      // included.
      return module.providefilterValue();
    }
  }

  /**
   * Provides Dagger a means to build instances of {@code @javax.inject.Named(value=filterType)/java.lang.String} by
   * injecting an instance of {@code FindOthersMainScreen.Module}.
   */
  public static final class ProvidefilterTypeProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final FindOthersMainScreen.Module module;

    public ProvidefilterTypeProvidesAdapter(FindOthersMainScreen.Module module) {
      super("@javax.inject.Named(value=filterType)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen.Module", "providefilterType");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Passes through filterType exactly as held by the module.
      return module.providefilterType();
    }
  }

  /**
   * Provides Dagger a means to build instances of {@code @javax.inject.Named(value=category)/java.lang.String} by
   * injecting an instance of {@code FindOthersMainScreen.Module}.
   */
  public static final class ProvideCategoryProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final FindOthersMainScreen.Module module;

    public ProvideCategoryProvidesAdapter(FindOthersMainScreen.Module module) {
      super("@javax.inject.Named(value=category)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen.Module", "provideCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Passes through category; the presenter compares it against a Place category name when
      // choosing toolbar buttons.
      return module.provideCategory();
    }
  }

  /**
   * Provides Dagger a means to build instances of {@code @javax.inject.Named(value=latlng)/java.lang.String} by
   * injecting an instance of {@code FindOthersMainScreen.Module}.
   */
  public static final class ProvideLatLngProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final FindOthersMainScreen.Module module;

    public ProvideLatLngProvidesAdapter(FindOthersMainScreen.Module module) {
      super("@javax.inject.Named(value=latlng)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen.Module", "provideLatLng");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Passes through the screen's latlng string, expected as "lat,lng" but not checked here.
      return module.provideLatLng();
    }
  }

  /**
   * Provides Dagger a means to build instances of {@code @javax.inject.Named(value=placeName)/java.lang.String} by
   * injecting an instance of {@code FindOthersMainScreen.Module}.
   */
  public static final class ProvidePlaceNameProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final FindOthersMainScreen.Module module;

    public ProvidePlaceNameProvidesAdapter(FindOthersMainScreen.Module module) {
      super("@javax.inject.Named(value=placeName)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen.Module", "providePlaceName");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Passes through placeName, which also serves as the action bar title.
      return module.providePlaceName();
    }
  }
}
