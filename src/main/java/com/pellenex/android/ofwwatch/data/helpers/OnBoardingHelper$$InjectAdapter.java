/*
 * Supplies OnBoardingHelper instances to a Dagger object graph by calling its injectable
 * constructor. The linker first calls attach, which looks up one binding for each constructor
 * argument. getDependencies then reports those bindings to the graph, and get asks each one for a
 * value and passes the nine values in constructor order. get must not run before attach, because
 * the binding fields stay null until attach fills them.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.UploadService;
import com.pellenex.android.ofwwatch.data.api.services.UserService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<OnBoardingHelper>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated constructors</li>
 * </ul>
 */
public final class OnBoardingHelper$$InjectAdapter extends Binding<OnBoardingHelper>
    implements Provider<OnBoardingHelper> {
  /**
   * Each field holds the linked binding for one constructor argument, and all nine are null until
   * attach runs.
   */
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<UploadService> uploadService;
  private Binding<UserService> userService;
  private Binding<SettingsHelper> settingsHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<UserHelper> userHelper;
  private Binding<SharedPreferences> sharedPrefs;
  private Binding<BrandHelper> brandHelper;

  public OnBoardingHelper$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.data.helpers.OnBoardingHelper", "members/com.pellenex.android.ofwwatch.data.helpers.OnBoardingHelper", true, OnBoardingHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request looks up a dependency by its fully qualified key and records OnBoardingHelper
    // as the class that needs it; the cast is unchecked because requestBinding returns an untyped
    // binding.
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", OnBoardingHelper.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", OnBoardingHelper.class, getClass().getClassLoader());
    uploadService = (Binding<UploadService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.UploadService", OnBoardingHelper.class, getClass().getClassLoader());
    userService = (Binding<UserService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.UserService", OnBoardingHelper.class, getClass().getClassLoader());
    settingsHelper = (Binding<SettingsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SettingsHelper", OnBoardingHelper.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", OnBoardingHelper.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", OnBoardingHelper.class, getClass().getClassLoader());
    sharedPrefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", OnBoardingHelper.class, getClass().getClassLoader());
    brandHelper = (Binding<BrandHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BrandHelper", OnBoardingHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only getBindings is filled, because the object is built entirely through its constructor and
    // gets no separate members injection here.
    getBindings.add(appSession);
    getBindings.add(application);
    getBindings.add(uploadService);
    getBindings.add(userService);
    getBindings.add(settingsHelper);
    getBindings.add(trackingHelper);
    getBindings.add(userHelper);
    getBindings.add(sharedPrefs);
    getBindings.add(brandHelper);
  }

  @Override
  public OnBoardingHelper get() {
    // The argument order must match the OnBoardingHelper constructor; adding or reordering a
    // parameter needs a matching field, attach request, getDependencies entry and argument here.
    OnBoardingHelper result = new OnBoardingHelper(appSession.get(), application.get(), uploadService.get(), userService.get(), settingsHelper.get(), trackingHelper.get(), userHelper.get(), sharedPrefs.get(), brandHelper.get());
    return result;
  }

}
