/*
 * Lets Dagger use AppModule. The constructor passes the module's injects, includes and flags, and
 * getBindings registers one binding for each provider method under its string key. Each nested
 * adapter calls its AppModule method in get. An adapter whose method takes a parameter first asks
 * the Linker for that parameter's binding in attach, reports it in getDependencies and reads it in
 * get. attach must run before get, or the dependency field is still null.
 */
package com.pellenex.android.ofwwatch;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.ui.AppContainer;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Parcer;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger module adapter for {@link AppModule}.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.MainActivity", "members/com.pellenex.android.ofwwatch.ui.ContentActivity", "members/com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingActivity", "members/com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity", "members/com.pellenex.android.ofwwatch.ui.directory.directorymaps.UserProfileActivity", "members/com.pellenex.android.ofwwatch.service.SyncService", "members/com.pellenex.android.ofwwatch.service.JournalCarePlanSyncService", "members/com.pellenex.android.ofwwatch.service.ReminderService", "members/com.pellenex.android.ofwwatch.service.ModalService", "members/com.pellenex.android.ofwwatch.gcm.GCMIntentService", "members/com.pellenex.android.ofwwatch.fcm.FCMListenerService", "members/com.pellenex.android.ofwwatch.fcm.InstanceIdListenerService", "members/com.pellenex.android.ofwwatch.data.AppSession", "members/com.pellenex.android.ofwwatch.service.GeoFencingService" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * AndroidModule and ApiModule, so their bindings join the same graph as AppModule's.
   */
  private static final Class<?>[] INCLUDES = { com.pellenex.android.ofwwatch.core.android.AndroidModule.class, com.pellenex.android.ofwwatch.data.api.ApiModule.class };

  public AppModule$$ModuleAdapter() {
    // overrides = false, complete = true, library = true, matching the @Module annotation.
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each key is the type's fully qualified name. It must equal the key the matching adapter passes
   * to super and the key other bindings request, such as "android.app.Application" in attach
   * below.
   */
  @Override public void getBindings(BindingsGroup map, AppModule module) {
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    // A generic type is keyed with its type arguments written out, so this binding only matches
    // requests for Parcer<Object>.
    map.contributeProvidesBinding("flow.Parcer<java.lang.Object>", new ProvideParcerProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.ui.AppContainer", new ProvideAppContainerProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.model.Brand", new ProvideBrandProvidesAdapter(module));
  }

  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application>
      implements Provider<Application> {
    private final AppModule module;

    public ProvideApplicationProvidesAdapter(AppModule module) {
      // The true second argument marks a singleton, matching @Singleton on provideApplication, so
      // Dagger keeps the first result.
      super("android.app.Application", true, "com.pellenex.android.ofwwatch.AppModule", "provideApplication");
      this.module = module;
      // Mirrors library = true on AppModule, so Dagger does not flag this binding when nothing in
      // the graph uses it.
      setLibrary(true);
    }

    @Override public Application get() {
      return module.provideApplication();
    }
  }

  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
      implements Provider<SharedPreferences> {
    private final AppModule module;
    private Binding<Application> app;

    public ProvideSharedPreferencesProvidesAdapter(AppModule module) {
      super("android.content.SharedPreferences", true, "com.pellenex.android.ofwwatch.AppModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the Application binding registered in getBindings. Until attach runs, app is null
      // and get would fail.
      app = (Binding<Application>) linker.requestBinding("android.app.Application", AppModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override public SharedPreferences get() {
      // Because of the singleton flag this runs once, and later requests get the cached
      // SharedPreferences.
      return module.provideSharedPreferences(app.get());
    }
  }

  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus>
      implements Provider<Bus> {
    private final AppModule module;

    public ProvideBusProvidesAdapter(AppModule module) {
      super("com.squareup.otto.Bus", true, "com.pellenex.android.ofwwatch.AppModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns the one BusProvider bus; the singleton flag only adds a cache over an object that is
     * already shared.
     */
    @Override public Bus get() {
      return module.provideBus();
    }
  }

  public static final class ProvideParcerProvidesAdapter extends ProvidesBinding<Parcer<Object>>
      implements Provider<Parcer<Object>> {
    private final AppModule module;
    private Binding<Gson> gson;

    public ProvideParcerProvidesAdapter(AppModule module) {
      super("flow.Parcer<java.lang.Object>", true, "com.pellenex.android.ofwwatch.AppModule", "provideParcer");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Asks for Gson, which AppModule does not provide itself, so linking fails if no module in
      // the graph binds it.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", AppModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gson);
    }

    @Override public Parcer<Object> get() {
      return module.provideParcer(gson.get());
    }
  }

  public static final class ProvideAppContainerProvidesAdapter extends ProvidesBinding<AppContainer>
      implements Provider<AppContainer> {
    private final AppModule module;

    public ProvideAppContainerProvidesAdapter(AppModule module) {
      super("com.pellenex.android.ofwwatch.ui.AppContainer", true, "com.pellenex.android.ofwwatch.AppModule", "provideAppContainer");
      this.module = module;
      setLibrary(true);
    }

    @Override public AppContainer get() {
      return module.provideAppContainer();
    }
  }

  public static final class ProvideBrandProvidesAdapter extends ProvidesBinding<Brand>
      implements Provider<Brand> {
    private final AppModule module;
    private Binding<AppSession> appSession;

    public ProvideBrandProvidesAdapter(AppModule module) {
      // False here, unlike the other adapters, because provideBrand has no @Singleton. Each get
      // calls getActiveBrand again, so a change of brand shows up at the next injection.
      super("com.pellenex.android.ofwwatch.data.model.Brand", false, "com.pellenex.android.ofwwatch.AppModule", "provideBrand");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", AppModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appSession);
    }

    @Override public Brand get() {
      return module.provideBrand(appSession.get());
    }
  }
}
