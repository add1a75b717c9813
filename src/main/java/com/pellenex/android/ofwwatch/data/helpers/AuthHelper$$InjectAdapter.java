/*
 * Supplies AuthHelper instances to Dagger's object graph. attach asks the Linker for one binding
 * per AuthHelper constructor dependency and stores each in a field. getDependencies reports those
 * same bindings so the graph can link and check them. get then reads a value from each binding and
 * passes them, in constructor order, to a new AuthHelper. attach must run before the other two
 * methods, because until then every binding field is null.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.AuthService;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * Extends Binding so the Linker can manage it, and implements Provider so an instance can be
 * pulled with get.
 */
public final class AuthHelper$$InjectAdapter extends Binding<AuthHelper> implements Provider<AuthHelper> {
  /**
   * Each field holds the binding resolved for one constructor parameter; all are null until attach
   * runs.
   */
  private Binding<AuthService> authService;
  private Binding<String> clientId;
  private Binding<String> clientSecret;
  private Binding<AppSession> appSession;
  private Binding<Flow> flow;
  private Binding<OkHttpClient> httpClient;
  private Binding<Brand> brand;
  private Binding<Application> application;
  private Binding<UploadHelper> uploadHelper;
  private Binding<UserHelper> userHelper;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<DeviceNotificationHelper> deviceNotificationHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<SharedPrefHelper> sharedPrefHelper;

  public AuthHelper$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, a singleton flag set to true
    // to match the @Singleton on AuthHelper, and the class that the binding is for.
    super("com.pellenex.android.ofwwatch.data.helpers.AuthHelper", "members/com.pellenex.android.ofwwatch.data.helpers.AuthHelper", true, AuthHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request passes AuthHelper.class as the requiring class and this adapter's class loader,
    // which the Linker uses to load the type named in the key.
    authService = (Binding<AuthService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.AuthService", AuthHelper.class, getClass().getClassLoader());
    // Both String dependencies share a type, so their keys carry the qualifier annotation as a
    // prefix; that prefix is the only thing that makes clientId and clientSecret resolve to
    // different providers.
    clientId = (Binding<String>) linker.requestBinding("@com.pellenex.android.ofwwatch.data.api.ClientId()/java.lang.String", AuthHelper.class, getClass().getClassLoader());
    clientSecret = (Binding<String>) linker.requestBinding("@com.pellenex.android.ofwwatch.data.api.ClientSecret()/java.lang.String", AuthHelper.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", AuthHelper.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", AuthHelper.class, getClass().getClassLoader());
    httpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", AuthHelper.class, getClass().getClassLoader());
    brand = (Binding<Brand>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Brand", AuthHelper.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", AuthHelper.class, getClass().getClassLoader());
    uploadHelper = (Binding<UploadHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UploadHelper", AuthHelper.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", AuthHelper.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", AuthHelper.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", AuthHelper.class, getClass().getClassLoader());
    deviceNotificationHelper = (Binding<DeviceNotificationHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.DeviceNotificationHelper", AuthHelper.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", AuthHelper.class, getClass().getClassLoader());
    sharedPrefHelper = (Binding<SharedPrefHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper", AuthHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only getBindings is filled; injectMembersBindings is left as is, because AuthHelper gets
    // every dependency through its constructor and declares no injected fields.
    getBindings.add(authService);
    getBindings.add(clientId);
    getBindings.add(clientSecret);
    getBindings.add(appSession);
    getBindings.add(flow);
    getBindings.add(httpClient);
    getBindings.add(brand);
    getBindings.add(application);
    getBindings.add(uploadHelper);
    getBindings.add(userHelper);
    getBindings.add(sharedPreferences);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(deviceNotificationHelper);
    getBindings.add(trackingHelper);
    getBindings.add(sharedPrefHelper);
  }

  @Override
  public AuthHelper get() {
    // The argument order must match the AuthHelper constructor exactly, since several neighbours
    // share a type, such as the two Strings. Each get either builds the dependency or reuses it,
    // according to that dependency's own binding.
    AuthHelper result = new AuthHelper(authService.get(), clientId.get(), clientSecret.get(), appSession.get(), flow.get(), httpClient.get(), brand.get(), application.get(), uploadHelper.get(), userHelper.get(), sharedPreferences.get(), windowOwnerPresenter.get(), deviceNotificationHelper.get(), trackingHelper.get(), sharedPrefHelper.get());
    return result;
  }

}
