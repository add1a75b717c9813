/*
 * Exposes the five values held by NearbyPeopleBookletScreen.Module as Dagger 1 bindings. The
 * constructor tells the base ModuleAdapter that the module injects NearbyPeopleBookletView,
 * includes nothing, overrides nothing, and is both complete and a library. getBindings adds one
 * ProvidesBinding per provider method, each under the exact key string a consumer requests, with
 * the @Named qualifier as a prefix on four of them. Each binding's get calls straight back into
 * the module instance it was built with, so the module's fields are the source of every value.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import javax.inject.Provider;

public final class NearbyPeopleBookletScreen$Module$$ModuleAdapter extends ModuleAdapter<NearbyPeopleBookletScreen.Module> {
  /**
   * The members/ prefix asks for the view's fields to be injected, not for an instance to be
   * constructed.
   */
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NearbyPeopleBookletScreen$Module$$ModuleAdapter() {
    // The library flag lets these bindings go unused without Dagger reporting them as unused.
    super(com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map,
      com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Module module) {
    // Each key must match, character for character, the key the presenter adapter requests; for
    // example, the filterType key here is the same string requested in attach. A key that differs
    // would leave that dependency unresolved when linking.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=filterType)/com.pellenex.android.ofwwatch.data.model.NearbyPerson$FilterType", new ProvidesFilterTypeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=filterValue)/java.lang.String", new ProvidesFilterValueProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=itemToFocusOn)/java.lang.String", new ProvidesItemToFocusOnProvidesAdapter(module));
    // The qualifier keeps this Flow apart from the unqualified flow.Flow key, which the presenter
    // also requests as its main flow.
    map.contributeProvidesBinding("@javax.inject.Named(value=bookmarkBookletFlow)/flow.Flow", new ProvidesBookmarkBookletFlowProvidesAdapter(module));
  }

  /**
   * Provides the config of the action bar.
   */
  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final NearbyPeopleBookletScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(NearbyPeopleBookletScreen.Module module) {
      // The arguments are the provided key, singleton false, the requiring module's name and the
      // provider method's name. Because singleton is false, get reaches the module on each call
      // instead of caching a value.
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Module", "providesActionBarConfig");
      this.module = module;
      // Marks the binding as library, the same way the module adapter is marked.
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the module's stored config, so every caller gets the one instance that the
      // presenter later changes.
      return module.providesActionBarConfig();
    }
  }

  /**
   * Provides the filter type.
   */
  public static final class ProvidesFilterTypeProvidesAdapter extends ProvidesBinding<NearbyPerson.FilterType> implements Provider<NearbyPerson.FilterType> {
    private final NearbyPeopleBookletScreen.Module module;

    public ProvidesFilterTypeProvidesAdapter(NearbyPeopleBookletScreen.Module module) {
      super("@javax.inject.Named(value=filterType)/com.pellenex.android.ofwwatch.data.model.NearbyPerson$FilterType", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Module", "providesFilterType");
      this.module = module;
      setLibrary(true);
    }

    @Override public NearbyPerson.FilterType get() {
      return module.providesFilterType();
    }
  }

  /**
   * Provides the filter value.
   */
  public static final class ProvidesFilterValueProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final NearbyPeopleBookletScreen.Module module;

    public ProvidesFilterValueProvidesAdapter(NearbyPeopleBookletScreen.Module module) {
      super("@javax.inject.Named(value=filterValue)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Module", "providesFilterValue");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // Passes through whatever string the screen was built with, and does not check it.
      return module.providesFilterValue();
    }
  }

  /**
   * Provides the item to focus on.
   */
  public static final class ProvidesItemToFocusOnProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final NearbyPeopleBookletScreen.Module module;

    public ProvidesItemToFocusOnProvidesAdapter(NearbyPeopleBookletScreen.Module module) {
      super("@javax.inject.Named(value=itemToFocusOn)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Module", "providesItemToFocusOn");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      // The value comes from the screen's constructor, or from its parcel after a restore.
      return module.providesItemToFocusOn();
    }
  }

  /**
   * Provides the bookmark booklet flow.
   */
  public static final class ProvidesBookmarkBookletFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final NearbyPeopleBookletScreen.Module module;

    public ProvidesBookmarkBookletFlowProvidesAdapter(NearbyPeopleBookletScreen.Module module) {
      super("@javax.inject.Named(value=bookmarkBookletFlow)/flow.Flow", false, "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen.Module", "providesBookmarkBookletFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public Flow get() {
      // This is null when the screen was built without a Flow, for example through its
      // three-argument constructor or after a parcel restore. The presenter then falls back to the
      // main Flow.
      return module.providesBookmarkBookletFlow();
    }
  }
}
