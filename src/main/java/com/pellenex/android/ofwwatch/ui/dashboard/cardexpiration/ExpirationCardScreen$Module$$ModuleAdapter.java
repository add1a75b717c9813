/*
 * Tells Dagger which bindings ExpirationCardScreen.Module contributes: three String bindings, each
 * keyed by a Named qualifier, whose providers call the module's matching method on the module
 * instance they were built with. INJECTS lists the members key of ExpirationCardView, the type
 * this module may inject into. getBindings registers the three providers in the group Dagger is
 * assembling. The key strings must match exactly the keys consumers request, such as the
 * ExpirationType key asked for by the presenter's adapter.
 */
package com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ExpirationCardScreen.Module}.
 */
public final class ExpirationCardScreen$Module$$ModuleAdapter extends ModuleAdapter<ExpirationCardScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ExpirationCardScreen$Module$$ModuleAdapter() {
    // After the include list come false for overrides, true for complete and true for library, the
    // last matching library = true on the module annotation.
    super(ExpirationCardScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ExpirationCardScreen.Module module) {
    // Each key is the qualifier annotation text, a slash, then the bound type's name; the three
    // keys differ only in the Named value.
    map.contributeProvidesBinding("@javax.inject.Named(value=ExpirationType)/java.lang.String", new ProvidesExpirationTypeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=DateScheduled)/java.lang.String", new ProvidesDateScheduledProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=ScheduledActivityId)/java.lang.String", new ProvidesScheduledActivityIdProvidesAdapter(module));
  }

  /**
   * Injects  values from {@code com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardScreen.Module.providesExpirationType()}.
   */
  public static final class ProvidesExpirationTypeProvidesAdapter extends ProvidesBinding<java.lang.String> implements Provider<java.lang.String> {
    /**
     * The module instance captured here is the one the screen built from its own three values, so
     * the provider returns that screen's data.
     */
    private final ExpirationCardScreen.Module module;

    public ProvidesExpirationTypeProvidesAdapter(ExpirationCardScreen.Module module) {
      // The false argument marks the binding as not singleton, so every get calls the module
      // method again; here that method only returns the stored string.
      super("@javax.inject.Named(value=ExpirationType)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardScreen.Module", "providesExpirationType");
      this.module = module;
      // Marks the binding as library, so Dagger's checks do not report it when nothing requests
      // it.
      setLibrary(true);
    }

    @Override
    public java.lang.String get() {
      // Returns whatever string the screen passed into the module, null included.
      return module.providesExpirationType();
    }
  }

  /**
   * Injects  values from {@code com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardScreen.Module.providesDateScheduled()}.
   */
  public static final class ProvidesDateScheduledProvidesAdapter extends ProvidesBinding<java.lang.String> implements Provider<java.lang.String> {
    private final ExpirationCardScreen.Module module;

    public ProvidesDateScheduledProvidesAdapter(ExpirationCardScreen.Module module) {
      // Same pattern as the ExpirationType adapter, keyed by DateScheduled.
      super("@javax.inject.Named(value=DateScheduled)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardScreen.Module", "providesDateScheduled");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public java.lang.String get() {
      return module.providesDateScheduled();
    }
  }

  /**
   * Injects  values from {@code com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardScreen.Module.providesScheduledActivityId()}.
   */
  public static final class ProvidesScheduledActivityIdProvidesAdapter extends ProvidesBinding<java.lang.String> implements Provider<java.lang.String> {
    private final ExpirationCardScreen.Module module;

    public ProvidesScheduledActivityIdProvidesAdapter(ExpirationCardScreen.Module module) {
      // Same pattern again, keyed by ScheduledActivityId.
      super("@javax.inject.Named(value=ScheduledActivityId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardScreen.Module", "providesScheduledActivityId");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public java.lang.String get() {
      // Reads the module's stored activity id on each call.
      return module.providesScheduledActivityId();
    }
  }
}
