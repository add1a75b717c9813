/*
 * Registers ApiModule's provider methods with a Dagger 1 object graph under string keys, so
 * injected code can obtain the HTTP client stack and the REST service interfaces. getBindings adds
 * one adapter per provider method. When the graph links an adapter, attach looks up the bindings
 * its method takes as arguments, getDependencies reports them for Dagger's graph checks, and get
 * calls the module method with their instances. Data flows from the Application and AppSession
 * through the endpoint, HTTP client, Gson, headers and error handler into two RestAdapters, and
 * every service is built from one of those two. attach must run before get, because each
 * dependency field starts out null.
 */
package com.pellenex.android.ofwwatch.data.api;

import android.app.Application;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.ActivityService;
import com.pellenex.android.ofwwatch.data.api.services.AppService;
import com.pellenex.android.ofwwatch.data.api.services.AssociationService;
import com.pellenex.android.ofwwatch.data.api.services.AuthService;
import com.pellenex.android.ofwwatch.data.api.services.BookmarkService;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.api.services.ChartService;
import com.pellenex.android.ofwwatch.data.api.services.CheckinService;
import com.pellenex.android.ofwwatch.data.api.services.DeviceNotificationService;
import com.pellenex.android.ofwwatch.data.api.services.DirectoryService2;
import com.pellenex.android.ofwwatch.data.api.services.DoctorService;
import com.pellenex.android.ofwwatch.data.api.services.FitbitService;
import com.pellenex.android.ofwwatch.data.api.services.GCMService;
import com.pellenex.android.ofwwatch.data.api.services.GeoFenceService;
import com.pellenex.android.ofwwatch.data.api.services.GoogleService;
import com.pellenex.android.ofwwatch.data.api.services.InvitationService;
import com.pellenex.android.ofwwatch.data.api.services.JawboneService;
import com.pellenex.android.ofwwatch.data.api.services.JournalService;
import com.pellenex.android.ofwwatch.data.api.services.PlaceService;
import com.pellenex.android.ofwwatch.data.api.services.PostService;
import com.pellenex.android.ofwwatch.data.api.services.PrescriptionService;
import com.pellenex.android.ofwwatch.data.api.services.RecipeService;
import com.pellenex.android.ofwwatch.data.api.services.ShareService;
import com.pellenex.android.ofwwatch.data.api.services.SosService;
import com.pellenex.android.ofwwatch.data.api.services.UploadService;
import com.pellenex.android.ofwwatch.data.api.services.UserService;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;

/**
 * Dagger module adapter for {@link ApiModule}.
 */
public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  /**
   * With no entry-point types, no classes needing static field injection and no included modules,
   * this module only adds provider bindings to the graph it joins.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * complete = false is what allows the adapters below to request android.app.Application, which
   * nothing here contributes. Linking fails unless some module in the same graph binds that key.
   */
  public ApiModule$$ModuleAdapter() {
    // overrides = false, complete = false, library = true, matching the @Module annotation.
    super(ApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Dagger uses this when the graph is given the module class rather than an instance, so
   * ApiModule must keep a no-argument constructor.
   */
  @Override public ApiModule newModule() {
    return new ApiModule();
  }

  /**
   * A key is the bound type's name. When the provider method is qualified, it is prefixed with
   * '@', the qualifier annotation and a slash. An injection point matches only if its type and
   * qualifier produce the identical string. Every adapter receives this same module instance, so
   * all provider calls go to one ApiModule object.
   */
  @Override public void getBindings(BindingsGroup map, ApiModule module) {
    // The two String bindings differ only in their ClientId and ClientSecret prefixes. Without
    // qualifiers both would claim the key java.lang.String and collide.
    map.contributeProvidesBinding("@com.pellenex.android.ofwwatch.data.api.ClientId()/java.lang.String", new ProvideClientIdProvidesAdapter(module));
    map.contributeProvidesBinding("@com.pellenex.android.ofwwatch.data.api.ClientSecret()/java.lang.String", new ProvideClientSecretProvidesAdapter(module));
    // Gson, OkHttpClient and Endpoint are unqualified, so any injection point of those exact types
    // in the graph resolves to these bindings.
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.Endpoint", new ProvideEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.ApiHeaders", new ProvideApiHeadersProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.ApiErrorHandler", new ProvideApiErrorHandlerProvidesAdapter(module));
    // Two RestAdapter bindings coexist because their keys differ: the plain retrofit.RestAdapter
    // and the one qualified with Named value external. The key a service adapter requests in
    // attach decides which of the two builds that service.
    map.contributeProvidesBinding("retrofit.RestAdapter", new ProvideRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=external)/retrofit.RestAdapter", new ProvideExternalRestAdapterProvidesAdapter(module));
    // The 23 service bindings from here through UserService are built from the plain RestAdapter.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.ActivityService", new ProvideActivityServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.AppService", new ProvideAppServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.AssociationService", new ProvideAssociationServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.AuthService", new ProvideAuthServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.BookmarkService", new ProvideBookmarkServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.CarePlanService", new ProvideCarePlanServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.ChartService", new ProvideChartServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.CheckinService", new ProvideCheckinServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.DeviceNotificationService", new ProvideDeviceNotificationServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.DirectoryService2", new ProvideDirectoryService2ProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.DoctorService", new ProvideDoctorServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.GCMService", new ProvideGCMServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.GeoFenceService", new ProvideGeoFenceServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.InvitationService", new ProvideInvitationServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.JournalService", new ProvideJournalServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.PlaceService", new ProvidePlaceServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.PostService", new ProvidePostServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.PrescriptionService", new ProvidePrescriptionServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.RecipeService", new ProvideRecipeServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.ShareService", new ProvideShareServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.SosService", new ProvideSosServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.UploadService", new ProvideUploadServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.UserService", new ProvideUserServiceProvidesAdapter(module));
    // The last three services, Google, Fitbit and Jawbone, request the Named external RestAdapter
    // instead.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.GoogleService", new ProvideGoogleServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.FitbitService", new ProvideFitbitServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.data.api.services.JawboneService", new ProvideJawboneServiceProvidesAdapter(module));
  }

  /**
   * Provides the ClientId-qualified String from the Application. The true passed to super marks
   * the binding as a singleton, so Dagger calls provideClientId at most once per graph and hands
   * back the same string afterwards.
   */
  public static final class ProvideClientIdProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final ApiModule module;
    /**
     * Stays null until attach runs, so a get before linking would fail with a
     * NullPointerException.
     */
    private Binding<Application> app;

    public ProvideClientIdProvidesAdapter(ApiModule module) {
      // The key here must equal the one used in getBindings. The last two arguments name the
      // module class and provider method that Dagger reports for this binding.
      super("@com.pellenex.android.ofwwatch.data.api.ClientId()/java.lang.String", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideClientId");
      this.module = module;
      // Matches the module's library flag, so Dagger does not report this binding as unused when
      // no injection point asks for it.
      setLibrary(true);
    }

    /**
     * requestBinding resolves the key to the graph's Application binding and names ApiModule.class
     * as the requirer in link errors. The cast is unchecked, so the key string and the generic
     * type have to be changed together.
     */
    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", ApiModule.class, getClass().getClassLoader());
    }

    /**
     * Lists exactly what get will read, so Dagger's checks can find missing bindings and cycles.
     * injectMembersBindings is left alone because a provider method has no injected fields.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    /**
     * Because the binding is a singleton, this runs once per graph and Dagger caches the returned
     * string.
     */
    @Override public String get() {
      return module.provideClientId(app.get());
    }
  }

  /**
   * Has the same shape as the ClientId adapter under the ClientSecret qualifier. Keeping that
   * qualifier in both the super key and the getBindings key is what keeps the two String bindings
   * apart.
   */
  public static final class ProvideClientSecretProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final ApiModule module;
    private Binding<Application> app;

    public ProvideClientSecretProvidesAdapter(ApiModule module) {
      // If this key were edited without the matching line in getBindings, injection points for the
      // ClientSecret String would find no binding at link time rather than failing to compile.
      super("@com.pellenex.android.ofwwatch.data.api.ClientSecret()/java.lang.String", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideClientSecret");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override public String get() {
      return module.provideClientSecret(app.get());
    }
  }

  /**
   * provideGson takes no arguments, so this adapter overrides neither attach nor getDependencies.
   * Its get needs no other binding to be linked first.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson>
      implements Provider<Gson> {
    private final ApiModule module;

    public ProvideGsonProvidesAdapter(ApiModule module) {
      super("com.google.gson.Gson", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    /**
     * As a singleton, the one Gson returned here is shared by both RestAdapter adapters, which
     * each request the com.google.gson.Gson key.
     */
    @Override public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * Builds the HTTP client from the Application. Both the main and the external RestAdapter
   * adapters request this key, so they receive the same client object.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>
      implements Provider<OkHttpClient> {
    private final ApiModule module;
    private Binding<Application> app;

    public ProvideOkHttpClientProvidesAdapter(ApiModule module) {
      super("com.squareup.okhttp.OkHttpClient", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    /**
     * Runs only when the graph first needs an OkHttpClient, for example while building the first
     * RestAdapter. It does not run while getBindings registers adapters.
     */
    @Override public OkHttpClient get() {
      return module.provideOkHttpClient(app.get());
    }
  }

  /**
   * The Endpoint depends only on the Application and feeds only the main RestAdapter. The external
   * adapter never requests this key.
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<Endpoint>
      implements Provider<Endpoint> {
    private final ApiModule module;
    private Binding<Application> app;

    public ProvideEndpointProvidesAdapter(ApiModule module) {
      super("retrofit.Endpoint", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideEndpoint");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    /**
     * The Application passed here is whatever the graph's Application binding yields, and the same
     * object reaches the ClientId, ClientSecret, OkHttpClient and ApiErrorHandler providers.
     */
    @Override public Endpoint get() {
      return module.provideEndpoint(app.get());
    }
  }

  public static final class ProvideApiHeadersProvidesAdapter extends ProvidesBinding<ApiHeaders>
      implements Provider<ApiHeaders> {
    private final ApiModule module;
    private Binding<AppSession> appSession;

    public ProvideApiHeadersProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.ApiHeaders", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideApiHeaders");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // This key is the plain class name with no qualifier. It must stay that way for it to match
      // AppSession's own @Inject binding.
      appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appSession);
    }

    /**
     * The AppSession handed over is the graph's single session object, the same one the main
     * RestAdapter receives directly.
     */
    @Override public ApiHeaders get() {
      return module.provideApiHeaders(appSession.get());
    }
  }

  /**
   * Takes the Application. Only the main RestAdapter requests this key, so services on the
   * external adapter get no error handler through this binding.
   */
  public static final class ProvideApiErrorHandlerProvidesAdapter extends ProvidesBinding<ApiErrorHandler>
      implements Provider<ApiErrorHandler> {
    private final ApiModule module;
    private Binding<Application> app;

    public ProvideApiErrorHandlerProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.ApiErrorHandler", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideApiErrorHandler");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    /**
     * Runs once per graph, and its result is shared by every service built from the main
     * RestAdapter.
     */
    @Override public ApiErrorHandler get() {
      return module.provideApiErrorHandler(app.get());
    }
  }

  /**
   * Gathers six bindings. For example, asking for UserService links its adapter, which requests
   * retrofit.RestAdapter, which in turn requests Endpoint, OkHttpClient, Gson, ApiHeaders,
   * ApiErrorHandler and AppSession. Three of those reach back to Application, and ApiHeaders also
   * reaches AppSession.
   */
  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter>
      implements Provider<RestAdapter> {
    private final ApiModule module;
    private Binding<Endpoint> endpoint;
    private Binding<OkHttpClient> client;
    private Binding<Gson> gson;
    private Binding<ApiHeaders> headers;
    private Binding<ApiErrorHandler> errorHandler;
    private Binding<AppSession> appSession;

    public ProvideRestAdapterProvidesAdapter(ApiModule module) {
      super("retrofit.RestAdapter", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Each of the six keys must match a contributed key character for character. A typo shows up
     * as an unresolved binding at link time, not at compile time.
     */
    @Override public void attach(Linker linker) {
      endpoint = (Binding<Endpoint>) linker.requestBinding("retrofit.Endpoint", ApiModule.class, getClass().getClassLoader());
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", ApiModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApiModule.class, getClass().getClassLoader());
      headers = (Binding<ApiHeaders>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.ApiHeaders", ApiModule.class, getClass().getClassLoader());
      errorHandler = (Binding<ApiErrorHandler>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.ApiErrorHandler", ApiModule.class, getClass().getClassLoader());
      appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ApiModule.class, getClass().getClassLoader());
    }

    /**
     * These are the same six bindings attach requested. Leaving one out of this set would hide it
     * from Dagger's graph checks even though get would still call it.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
      getBindings.add(client);
      getBindings.add(gson);
      getBindings.add(headers);
      getBindings.add(errorHandler);
      getBindings.add(appSession);
    }

    @Override public RestAdapter get() {
      return module.provideRestAdapter(endpoint.get(), client.get(), gson.get(), headers.get(), errorHandler.get(),
          appSession.get());
    }
  }

  /**
   * The external adapter takes only Application, OkHttpClient and Gson. This binding passes it no
   * Endpoint, ApiHeaders, ApiErrorHandler or AppSession.
   */
  public static final class ProvideExternalRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter>
      implements Provider<RestAdapter> {
    private final ApiModule module;
    private Binding<Application> app;
    private Binding<OkHttpClient> client;
    private Binding<Gson> gson;

    public ProvideExternalRestAdapterProvidesAdapter(ApiModule module) {
      super("@javax.inject.Named(value=external)/retrofit.RestAdapter", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideExternalRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Because client and gson use the same keys as in the main adapter, both RestAdapters share
     * one OkHttpClient and one Gson instance.
     */
    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", ApiModule.class, getClass().getClassLoader());
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", ApiModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
      getBindings.add(client);
      getBindings.add(gson);
    }

    /**
     * As a singleton, this runs at most once per graph, the first time Google, Fitbit or Jawbone
     * service is needed.
     */
    @Override public RestAdapter get() {
      return module.provideExternalRestAdapter(app.get(), client.get(), gson.get());
    }
  }

  /**
   * Each service adapter from here on has a single dependency, a RestAdapter, and passes it
   * straight to its provider method. Being singletons, each service is created once per graph.
   */
  public static final class ProvideActivityServiceProvidesAdapter extends ProvidesBinding<ActivityService>
      implements Provider<ActivityService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideActivityServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.ActivityService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideActivityService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requesting the plain key links the main RestAdapter and, through it, the whole chain from
      // Endpoint to AppSession the first time this service is needed.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * The RestAdapter instance here is the cached singleton, so creating this service does not
     * build a second adapter.
     */
    @Override public ActivityService get() {
      return module.provideActivityService(restAdapter.get());
    }
  }

  /**
   * Uses the same plain RestAdapter key as every service above the Google one, so all of them come
   * from one RestAdapter instance.
   */
  public static final class ProvideAppServiceProvidesAdapter extends ProvidesBinding<AppService>
      implements Provider<AppService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideAppServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.AppService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideAppService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public AppService get() {
      return module.provideAppService(restAdapter.get());
    }
  }

  public static final class ProvideAssociationServiceProvidesAdapter extends ProvidesBinding<AssociationService>
      implements Provider<AssociationService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideAssociationServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.AssociationService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideAssociationService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public AssociationService get() {
      return module.provideAssociationService(restAdapter.get());
    }
  }

  /**
   * AuthService goes through the main RestAdapter like the others, so it is built from the adapter
   * that received ApiHeaders and ApiErrorHandler.
   */
  public static final class ProvideAuthServiceProvidesAdapter extends ProvidesBinding<AuthService>
      implements Provider<AuthService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideAuthServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.AuthService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideAuthService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public AuthService get() {
      // A single AuthService instance serves every injection point in the graph, because the
      // binding was created with singleton set.
      return module.provideAuthService(restAdapter.get());
    }
  }

  /**
   * BookmarkService follows the same pattern: one RestAdapter dependency under the plain key and
   * one provider call.
   */
  public static final class ProvideBookmarkServiceProvidesAdapter extends ProvidesBinding<BookmarkService>
      implements Provider<BookmarkService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideBookmarkServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.BookmarkService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideBookmarkService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public BookmarkService get() {
      return module.provideBookmarkService(restAdapter.get());
    }
  }

  public static final class ProvideCarePlanServiceProvidesAdapter extends ProvidesBinding<CarePlanService>
      implements Provider<CarePlanService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideCarePlanServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.CarePlanService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideCarePlanService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public CarePlanService get() {
      return module.provideCarePlanService(restAdapter.get());
    }
  }

  /**
   * ChartService is keyed by its full class name. Moving the interface to another package means
   * changing the key here, in attach's caller in getBindings, and nowhere else in this class.
   */
  public static final class ProvideChartServiceProvidesAdapter extends ProvidesBinding<ChartService>
      implements Provider<ChartService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideChartServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.ChartService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideChartService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public ChartService get() {
      return module.provideChartService(restAdapter.get());
    }
  }

  public static final class ProvideCheckinServiceProvidesAdapter extends ProvidesBinding<CheckinService>
      implements Provider<CheckinService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideCheckinServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.CheckinService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideCheckinService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public CheckinService get() {
      return module.provideCheckinService(restAdapter.get());
    }
  }

  /**
   * DeviceNotificationService, like its neighbours, has no qualifier, so at most one binding of
   * that type may exist in the graph.
   */
  public static final class ProvideDeviceNotificationServiceProvidesAdapter extends ProvidesBinding<DeviceNotificationService>
      implements Provider<DeviceNotificationService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideDeviceNotificationServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.DeviceNotificationService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideDeviceNotificationService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public DeviceNotificationService get() {
      return module.provideDeviceNotificationService(restAdapter.get());
    }
  }

  /**
   * The key uses the class name exactly as it stands, DirectoryService2, with no qualifier.
   */
  public static final class ProvideDirectoryService2ProvidesAdapter extends ProvidesBinding<DirectoryService2>
      implements Provider<DirectoryService2> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideDirectoryService2ProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.DirectoryService2", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideDirectoryService2");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public DirectoryService2 get() {
      return module.provideDirectoryService2(restAdapter.get());
    }
  }

  public static final class ProvideDoctorServiceProvidesAdapter extends ProvidesBinding<DoctorService>
      implements Provider<DoctorService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideDoctorServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.DoctorService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideDoctorService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public DoctorService get() {
      return module.provideDoctorService(restAdapter.get());
    }
  }

  /**
   * GCMService is built from the main RestAdapter too. Its order among the registrations in
   * getBindings has no effect on how it is linked.
   */
  public static final class ProvideGCMServiceProvidesAdapter extends ProvidesBinding<GCMService>
      implements Provider<GCMService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideGCMServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.GCMService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideGCMService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public GCMService get() {
      return module.provideGCMService(restAdapter.get());
    }
  }

  public static final class ProvideGeoFenceServiceProvidesAdapter extends ProvidesBinding<GeoFenceService>
      implements Provider<GeoFenceService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideGeoFenceServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.GeoFenceService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideGeoFenceService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public GeoFenceService get() {
      return module.provideGeoFenceService(restAdapter.get());
    }
  }

  public static final class ProvideInvitationServiceProvidesAdapter extends ProvidesBinding<InvitationService>
      implements Provider<InvitationService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideInvitationServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.InvitationService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideInvitationService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public InvitationService get() {
      return module.provideInvitationService(restAdapter.get());
    }
  }

  /**
   * JournalService is linked lazily like the other services: its RestAdapter is requested only
   * when this binding itself is attached.
   */
  public static final class ProvideJournalServiceProvidesAdapter extends ProvidesBinding<JournalService>
      implements Provider<JournalService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideJournalServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.JournalService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideJournalService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public JournalService get() {
      return module.provideJournalService(restAdapter.get());
    }
  }

  public static final class ProvidePlaceServiceProvidesAdapter extends ProvidesBinding<PlaceService>
      implements Provider<PlaceService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvidePlaceServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.PlaceService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "providePlaceService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public PlaceService get() {
      return module.providePlaceService(restAdapter.get());
    }
  }

  public static final class ProvidePostServiceProvidesAdapter extends ProvidesBinding<PostService>
      implements Provider<PostService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvidePostServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.PostService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "providePostService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public PostService get() {
      return module.providePostService(restAdapter.get());
    }
  }

  public static final class ProvidePrescriptionServiceProvidesAdapter extends ProvidesBinding<PrescriptionService>
      implements Provider<PrescriptionService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvidePrescriptionServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.PrescriptionService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "providePrescriptionService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public PrescriptionService get() {
      return module.providePrescriptionService(restAdapter.get());
    }
  }

  /**
   * RecipeService takes the same single RestAdapter argument as the other plain-key services.
   */
  public static final class ProvideRecipeServiceProvidesAdapter extends ProvidesBinding<RecipeService>
      implements Provider<RecipeService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideRecipeServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.RecipeService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideRecipeService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public RecipeService get() {
      return module.provideRecipeService(restAdapter.get());
    }
  }

  public static final class ProvideShareServiceProvidesAdapter extends ProvidesBinding<ShareService>
      implements Provider<ShareService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideShareServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.ShareService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideShareService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public ShareService get() {
      return module.provideShareService(restAdapter.get());
    }
  }

  public static final class ProvideSosServiceProvidesAdapter extends ProvidesBinding<SosService>
      implements Provider<SosService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideSosServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.SosService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideSosService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public SosService get() {
      return module.provideSosService(restAdapter.get());
    }
  }

  public static final class ProvideUploadServiceProvidesAdapter extends ProvidesBinding<UploadService>
      implements Provider<UploadService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideUploadServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.UploadService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideUploadService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public UploadService get() {
      return module.provideUploadService(restAdapter.get());
    }
  }

  /**
   * UserService is the last service on the plain RestAdapter key; the adapters after it switch
   * keys.
   */
  public static final class ProvideUserServiceProvidesAdapter extends ProvidesBinding<UserService>
      implements Provider<UserService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideUserServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.UserService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideUserService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public UserService get() {
      return module.provideUserService(restAdapter.get());
    }
  }

  /**
   * Requests the Named external RestAdapter instead of the plain one. Changing the key in attach
   * is all it takes to move a service between the two adapters, as long as the type stays
   * RestAdapter.
   */
  public static final class ProvideGoogleServiceProvidesAdapter extends ProvidesBinding<GoogleService>
      implements Provider<GoogleService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideGoogleServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.GoogleService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideGoogleService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The qualified key must read exactly as contributed in getBindings. With a plain
      // retrofit.RestAdapter key, this service would silently use the main adapter instead.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("@javax.inject.Named(value=external)/retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public GoogleService get() {
      return module.provideGoogleService(restAdapter.get());
    }
  }

  /**
   * FitbitService shares the external RestAdapter with the Google and Jawbone services, so the
   * three get the same adapter instance.
   */
  public static final class ProvideFitbitServiceProvidesAdapter extends ProvidesBinding<FitbitService>
      implements Provider<FitbitService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideFitbitServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.FitbitService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideFitbitService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("@javax.inject.Named(value=external)/retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public FitbitService get() {
      return module.provideFitbitService(restAdapter.get());
    }
  }

  /**
   * JawboneService is the third service on the external key. Like the other two, it never reaches
   * ApiHeaders, ApiErrorHandler or AppSession through this module.
   */
  public static final class ProvideJawboneServiceProvidesAdapter extends ProvidesBinding<JawboneService>
      implements Provider<JawboneService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideJawboneServiceProvidesAdapter(ApiModule module) {
      super("com.pellenex.android.ofwwatch.data.api.services.JawboneService", true, "com.pellenex.android.ofwwatch.data.api.ApiModule", "provideJawboneService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("@javax.inject.Named(value=external)/retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Receives the external RestAdapter built from Application, OkHttpClient and Gson, and is
     * created once per graph.
     */
    @Override public JawboneService get() {
      return module.provideJawboneService(restAdapter.get());
    }
  }
}
