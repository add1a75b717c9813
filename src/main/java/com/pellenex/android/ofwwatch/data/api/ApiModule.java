/*
 * Builds the HTTP stack for Dagger 1: one shared OkHttpClient with timeouts and a disk cache, one
 * Gson, and two Retrofit 1 adapters that both convert JSON through that Gson. The main adapter
 * runs on a copy of the client that carries the TokenAnswers interceptor. It adds ApiHeaders to
 * each request and sends failures to ApiErrorHandler. The external adapter uses the plain shared
 * client and neither of those. Each service interface is created once from one adapter. Base URLs
 * come from setting() and are read once, when each adapter is first built. Because the module is
 * incomplete, Application and AppSession must be bound elsewhere in the graph.
 */
package com.pellenex.android.ofwwatch.data.api;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pellenex.android.ofwwatch.R;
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
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * The REST API side of the graph (included by AppModule): Gson, the OkHttp client, the client credentials and one
 * Retrofit adapter for the app's API (with ApiHeaders and ApiErrorHandler, and TokenAnswers on its client) that builds
 * every service of data/api/services. The Google, Fitbit and Jawbone services, whose paths start with their own host
 * names, get an adapter of their own without ApiHeaders, so the app's token never goes to them.
 *
 * The endpoints are settings: the system property "ofwwatch.api.endpoint" (else the string resource api_endpoint)
 * for the app's API, and "ofwwatch.external.endpoint" (else api_external_endpoint) that the third-party paths are
 * appended to. Both point at this machine, where the API stand-in (stubs/apistub) answers.
 */
@Module(
    complete = false,
    library = true
)
public final class ApiModule {
  /**
   * System property that setting() checks for the main adapter's base URL; a non-blank value wins
   * over R.string.api_endpoint.
   */
  public static final String ENDPOINT_PROPERTY = "ofwwatch.api.endpoint";
  /**
   * System property for the external adapter's base URL; when it is non-blank it overrides
   * R.string.api_external_endpoint.
   */
  public static final String EXTERNAL_ENDPOINT_PROPERTY = "ofwwatch.external.endpoint";
  /**
   * Disk cache limit in bytes: 10 * 1024 * 1024 = 10,485,760, that is 10 MiB.
   */
  static final long HTTP_CACHE_SIZE = 10 * 1024 * 1024;

  /** The app's API base URL: the system property, else the string resource. */
  static String setting(Application app, String property, int resource) {
    String value = System.getProperty(property);
    // Serves both endpoints. A property with any non-space character is returned trimmed, so "
    // value " gives "value". A null, empty or all-space property falls back to
    // app.getString(resource), which is returned as is.
    return value != null && !value.trim().isEmpty() ? value.trim() : app.getString(resource);
  }

  @Provides @Singleton @ClientId String provideClientId(Application app) {
    return app.getString(R.string.api_client_id);
  }

  @Provides @Singleton @ClientSecret String provideClientSecret(Application app) {
    return app.getString(R.string.api_client_secret);
  }

  /**
   * Default Gson with no custom adapters or naming policy. Both adapters' converters share it, so
   * the app API and the external hosts are mapped by the same rules.
   */
  @Provides @Singleton Gson provideGson() {
    return new GsonBuilder().create();
  }

  /**
   * Shared base client: connect timeout 15 s, read timeout 30 s, and a response cache in the
   * "http" folder of the app cache dir, up to HTTP_CACHE_SIZE. The external adapter uses this
   * instance directly and the main adapter uses a clone, so both get these settings.
   */
  @Provides @Singleton OkHttpClient provideOkHttpClient(Application app) {
    OkHttpClient client = new OkHttpClient();
    client.setConnectTimeout(15, TimeUnit.SECONDS);
    client.setReadTimeout(30, TimeUnit.SECONDS);
    client.setCache(new Cache(new File(app.getCacheDir(), "http"), HTTP_CACHE_SIZE));
    return client;
  }

  /**
   * Fixed endpoint: the URL is resolved when the singleton is first requested, and later changes
   * to the property have no effect during the process.
   */
  @Provides @Singleton Endpoint provideEndpoint(Application app) {
    return Endpoints.newFixedEndpoint(setting(app, ENDPOINT_PROPERTY, R.string.api_endpoint));
  }

  /**
   * Set as the main adapter's RequestInterceptor, so it is consulted, with AppSession, for every
   * call to the app API.
   */
  @Provides @Singleton ApiHeaders provideApiHeaders(AppSession appSession) {
    return new ApiHeaders(appSession);
  }

  /**
   * Wired into the main adapter only, so errors from the Google, Fitbit and Jawbone services never
   * pass through it.
   */
  @Provides @Singleton ApiErrorHandler provideApiErrorHandler(Application app) {
    return new ApiErrorHandler(app);
  }

  @Provides @Singleton RestAdapter provideRestAdapter(Endpoint endpoint, OkHttpClient client, Gson gson,
      ApiHeaders headers, ApiErrorHandler errorHandler, AppSession appSession) {
    // The interceptor goes on a clone, which keeps the timeouts and cache but has its own
    // interceptor list. The shared client used by the external adapter therefore stays without
    // TokenAnswers.
    OkHttpClient apiClient = client.clone();
    apiClient.interceptors().add(new TokenAnswers(appSession));
    return new RestAdapter.Builder()
        .setEndpoint(endpoint)
        .setClient(new OkClient(apiClient))
        .setConverter(new GsonConverter(gson))
        .setRequestInterceptor(headers)
        .setErrorHandler(errorHandler)
        .build();
  }

  /**
   * Notes in the session what the API answered about tokens, before ApiErrorHandler broadcasts a refusal: the access
   * token of a request answered 401, and a call to the token endpoint that ended without a token (refused, or no
   * answer). MainActivity's refresh goes by these.
   */
  static final class TokenAnswers implements Interceptor {
    private final AppSession appSession;

    TokenAnswers(AppSession appSession) {
      this.appSession = appSession;
    }

    @Override public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();
      // Decided from the request before proceeding, so a token call is recognised even when
      // proceed throws. Matching is on the encoded path suffix, so "/v1/oauth/access_token"
      // matches.
      boolean tokenCall = request.httpUrl().encodedPath().endsWith("/oauth/access_token");
      boolean gaveToken = false;
      try {
        Response response = chain.proceed(request);
        // Read from the outgoing request, so the token noted is the one actually sent on this
        // call.
        String authorization = request.header("Authorization");
        if (response.code() == 401 && authorization != null) {
          // Keeps the text after the first space, so "Bearer abc" notes "abc". A value with no
          // space gives indexOf -1, so the whole value is noted. Only a 401 on a request that
          // carried Authorization is noted.
          appSession.noteRefusedAccessToken(authorization.substring(authorization.indexOf(' ') + 1));
        }
        // Any 2xx response counts as having given a token. The body is not inspected, and for
        // calls to other paths the flag is never used.
        gaveToken = response.isSuccessful();
        return response;
      } finally {
        // Also runs when proceed throws an IOException, so a token call that got no answer is
        // noted before the exception propagates. Calls to other paths never reach the note here.
        if (tokenCall && !gaveToken) {
          appSession.noteTokenCallRefused();
        }
      }
    }
  }

  /** For the services whose paths start with a host name: no app headers, no app error handling. */
  @Provides @Singleton @Named("external") RestAdapter provideExternalRestAdapter(Application app, OkHttpClient client,
      Gson gson) {
    // No request interceptor or error handler is set, so these calls carry none of the app's
    // headers and get Retrofit's default error handling. Service paths are appended to the
    // endpoint string returned by setting().
    return new RestAdapter.Builder()
        .setEndpoint(setting(app, EXTERNAL_ENDPOINT_PROPERTY, R.string.api_external_endpoint))
        .setClient(new OkClient(client))
        .setConverter(new GsonConverter(gson))
        .build();
  }

  /**
   * Each app API service is a Retrofit proxy from the main adapter, so it inherits the endpoint,
   * ApiHeaders, ApiErrorHandler and TokenAnswers. There is one proxy per interface for the
   * process.
   */
  @Provides @Singleton ActivityService provideActivityService(RestAdapter restAdapter) {
    return restAdapter.create(ActivityService.class);
  }

  @Provides @Singleton AppService provideAppService(RestAdapter restAdapter) {
    return restAdapter.create(AppService.class);
  }

  @Provides @Singleton AssociationService provideAssociationService(RestAdapter restAdapter) {
    return restAdapter.create(AssociationService.class);
  }

  @Provides @Singleton AuthService provideAuthService(RestAdapter restAdapter) {
    return restAdapter.create(AuthService.class);
  }

  @Provides @Singleton BookmarkService provideBookmarkService(RestAdapter restAdapter) {
    return restAdapter.create(BookmarkService.class);
  }

  @Provides @Singleton CarePlanService provideCarePlanService(RestAdapter restAdapter) {
    return restAdapter.create(CarePlanService.class);
  }

  @Provides @Singleton ChartService provideChartService(RestAdapter restAdapter) {
    return restAdapter.create(ChartService.class);
  }

  @Provides @Singleton CheckinService provideCheckinService(RestAdapter restAdapter) {
    return restAdapter.create(CheckinService.class);
  }

  @Provides @Singleton DeviceNotificationService provideDeviceNotificationService(RestAdapter restAdapter) {
    return restAdapter.create(DeviceNotificationService.class);
  }

  @Provides @Singleton DirectoryService2 provideDirectoryService2(RestAdapter restAdapter) {
    return restAdapter.create(DirectoryService2.class);
  }

  @Provides @Singleton DoctorService provideDoctorService(RestAdapter restAdapter) {
    return restAdapter.create(DoctorService.class);
  }

  @Provides @Singleton GCMService provideGCMService(RestAdapter restAdapter) {
    return restAdapter.create(GCMService.class);
  }

  @Provides @Singleton GeoFenceService provideGeoFenceService(RestAdapter restAdapter) {
    return restAdapter.create(GeoFenceService.class);
  }

  @Provides @Singleton InvitationService provideInvitationService(RestAdapter restAdapter) {
    return restAdapter.create(InvitationService.class);
  }

  @Provides @Singleton JournalService provideJournalService(RestAdapter restAdapter) {
    return restAdapter.create(JournalService.class);
  }

  @Provides @Singleton PlaceService providePlaceService(RestAdapter restAdapter) {
    return restAdapter.create(PlaceService.class);
  }

  @Provides @Singleton PostService providePostService(RestAdapter restAdapter) {
    return restAdapter.create(PostService.class);
  }

  @Provides @Singleton PrescriptionService providePrescriptionService(RestAdapter restAdapter) {
    return restAdapter.create(PrescriptionService.class);
  }

  @Provides @Singleton RecipeService provideRecipeService(RestAdapter restAdapter) {
    return restAdapter.create(RecipeService.class);
  }

  @Provides @Singleton ShareService provideShareService(RestAdapter restAdapter) {
    return restAdapter.create(ShareService.class);
  }

  @Provides @Singleton SosService provideSosService(RestAdapter restAdapter) {
    return restAdapter.create(SosService.class);
  }

  @Provides @Singleton UploadService provideUploadService(RestAdapter restAdapter) {
    return restAdapter.create(UploadService.class);
  }

  @Provides @Singleton UserService provideUserService(RestAdapter restAdapter) {
    return restAdapter.create(UserService.class);
  }

  @Provides @Singleton GoogleService provideGoogleService(@Named("external") RestAdapter restAdapter) {
    return restAdapter.create(GoogleService.class);
  }

  @Provides @Singleton FitbitService provideFitbitService(@Named("external") RestAdapter restAdapter) {
    return restAdapter.create(FitbitService.class);
  }

  @Provides @Singleton JawboneService provideJawboneService(@Named("external") RestAdapter restAdapter) {
    return restAdapter.create(JawboneService.class);
  }
}
