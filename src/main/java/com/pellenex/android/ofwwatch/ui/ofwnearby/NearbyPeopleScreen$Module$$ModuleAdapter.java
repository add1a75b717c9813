/*
 * Registers the four values that a nearby-people screen module supplies, so the screen's presenter
 * can receive them by key. getBindings adds one adapter per provider method under a string key.
 * Each adapter holds the module instance, and its get() returns what the matching module method
 * returns. The keys here must match, character for character, the keys the presenter's binding
 * requests, or linking cannot find them.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link NearbyPeopleScreen.Module}.
 */
public final class NearbyPeopleScreen$Module$$ModuleAdapter extends ModuleAdapter<NearbyPeopleScreen.Module> {
  /**
   * Only NearbyPeopleView may be injected from this module, matching injects =
   * NearbyPeopleView.class on the module; the members/ prefix names a members-injection key rather
   * than a provide key.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NearbyPeopleScreen$Module$$ModuleAdapter() {
    // Passes false for overriding existing bindings and true as the last flag to match library =
    // true on the module, with no static injections and no included modules.
    super(com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module.class, INJECTS, STATIC_INJECTIONS,
        false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvideActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=category)/java.lang.String", new ProvideCategoryProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=filterType)/com.pellenex.android.ofwwatch.data.model.NearbyPerson$FilterType", new ProvideFilterTypeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=filterValue)/java.lang.String", new ProvideFilterProvidesAdapter(module));
  }

  /**
   * Delegates to {@link NearbyPeopleScreen.Module#provideFilter()}.
   */
  public static final class ProvideFilterProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    /**
     * Kept so each get() calls back into the same module instance that holds the screen's values.
     */
    private final com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module module;

    public ProvideFilterProvidesAdapter(com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module module) {
      // The false argument marks the binding as not a singleton, so every get() calls
      // provideFilter again; the module returns its stored field, so the value is the same on each
      // call.
      super("@javax.inject.Named(value=filterValue)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module", "provideFilter");
      this.module = module;
      // As a library binding it is not reported when nothing in the graph uses it.
      setLibrary(true);
    }

    @Override public String get() {
      return module.provideFilter();
    }
  }

  /**
   * Delegates to {@link NearbyPeopleScreen.Module#provideFilterType()}.
   */
  public static final class ProvideFilterTypeProvidesAdapter extends ProvidesBinding<NearbyPerson.FilterType> implements Provider<NearbyPerson.FilterType> {
    private final com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module module;

    public ProvideFilterTypeProvidesAdapter(com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module module) {
      super("@javax.inject.Named(value=filterType)/com.pellenex.android.ofwwatch.data.model.NearbyPerson$FilterType", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module", "provideFilterType");
      this.module = module;
      setLibrary(true);
    }

    @Override public NearbyPerson.FilterType get() {
      return module.provideFilterType();
    }
  }

  /**
   * Delegates to {@link NearbyPeopleScreen.Module#provideCategory()}.
   */
  public static final class ProvideCategoryProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module module;

    public ProvideCategoryProvidesAdapter(com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module module) {
      super("@javax.inject.Named(value=category)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module", "provideCategory");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.provideCategory();
    }
  }

  /**
   * Delegates to {@link NearbyPeopleScreen.Module#provideActionBarConfig()}.
   */
  public static final class ProvideActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module module;

    public ProvideActionBarConfigProvidesAdapter(com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Module", "provideActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the Config object stored in the module, which is the screen's own Config, so
      // changes a presenter makes to it are seen by every holder of that object.
      return module.provideActionBarConfig();
    }
  }
}
