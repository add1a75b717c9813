/*
 * Wires SyncService into Dagger's object graph. It names the thirteen objects the service needs
 * and lets the linker resolve a binding for each, then copies their values into the service's
 * fields. The linker calls attach first, then getDependencies to validate the graph. Only after
 * that may get or injectMembers run, because both read the bindings that attach stored. get builds
 * a fresh service and fills it, while injectMembers fills an instance that already exists.
 */
package com.pellenex.android.ofwwatch.service;

import android.app.Application;
import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncService$$InjectAdapter extends Binding<SyncService> implements Provider<SyncService>, MembersInjector<SyncService> {
  /**
   * One binding per injected field of SyncService. Each stays null until attach runs, so calling
   * get or injectMembers before linking throws a NullPointerException.
   */
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<SettingsHelper> settingsHelper;
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<PlaceHelper> placeHelper;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<UserHelper> userHelper;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<CheckinHelper> checkinHelper;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<BookmarkHelper> bookmarkHelper;
  private Binding<SharedPrefHelper> sharedPrefHelper;

  /**
   * The first key identifies the service for provision, and the second, with its "members/"
   * prefix, identifies it for field injection only. false marks the binding as not a singleton, so
   * every get() builds a new SyncService. SyncService.class is recorded as the class that required
   * it.
   */
  public SyncService$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.service.SyncService", "members/com.pellenex.android.ofwwatch.service.SyncService", false, SyncService.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each binding is looked up with the fully qualified type name as its key, and
    // SyncService.class is named as the requester so an unsatisfied dependency is reported against
    // it. Adding an injected field to SyncService needs a matching field and request here.
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", SyncService.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", SyncService.class, getClass().getClassLoader());
    settingsHelper = (Binding<SettingsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SettingsHelper", SyncService.class, getClass().getClassLoader());
    notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", SyncService.class, getClass().getClassLoader());
    placeHelper = (Binding<PlaceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PlaceHelper", SyncService.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", SyncService.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", SyncService.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", SyncService.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", SyncService.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", SyncService.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", SyncService.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", SyncService.class, getClass().getClassLoader());
    sharedPrefHelper = (Binding<SharedPrefHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper", SyncService.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All thirteen go into the members-injection set and none into getBindings, because
    // SyncService is built with its no-argument constructor and receives everything through
    // fields.
    injectMembersBindings.add(activitiesHelper);
    injectMembersBindings.add(carePlanHelper);
    injectMembersBindings.add(settingsHelper);
    injectMembersBindings.add(notificationsHelper);
    injectMembersBindings.add(placeHelper);
    injectMembersBindings.add(recipeHelper);
    injectMembersBindings.add(userHelper);
    injectMembersBindings.add(appSession);
    injectMembersBindings.add(application);
    injectMembersBindings.add(checkinHelper);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(bookmarkHelper);
    injectMembersBindings.add(sharedPrefHelper);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public SyncService get() {
    // Construction and injection are separate steps, so the new service's fields are null until
    // injectMembers returns.
    SyncService result = new SyncService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated members.
   */
  @Override
  public void injectMembers(SyncService object) {
    // Assigns straight to the service's fields, so they must stay visible from this package. Each
    // value comes from its binding's get(), so whether it is a shared or a fresh instance depends
    // on how that type is bound elsewhere.
    object.activitiesHelper = activitiesHelper.get();
    object.carePlanHelper = carePlanHelper.get();
    object.settingsHelper = settingsHelper.get();
    object.notificationsHelper = notificationsHelper.get();
    object.placeHelper = placeHelper.get();
    object.recipeHelper = recipeHelper.get();
    object.userHelper = userHelper.get();
    object.appSession = appSession.get();
    object.application = application.get();
    object.checkinHelper = checkinHelper.get();
    object.sharedPreferences = sharedPreferences.get();
    object.bookmarkHelper = bookmarkHelper.get();
    object.sharedPrefHelper = sharedPrefHelper.get();
  }
}
