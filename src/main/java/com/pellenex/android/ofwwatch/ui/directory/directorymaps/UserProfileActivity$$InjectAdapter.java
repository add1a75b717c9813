/*
 * Builds and fills UserProfileActivity instances for the Dagger 1 object graph. The linker first
 * calls attach, which looks up one binding per injected dependency by its type name.
 * getDependencies then reports those bindings so the graph can check them. After that, get or
 * injectMembers pulls a value from each binding into the matching activity field. The eight
 * binding fields are the state shared between these steps and stay null until attach has run, so
 * injecting before linking fails with a NullPointerException.
 */
package com.pellenex.android.ofwwatch.ui.directory.directorymaps;

import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<UserProfileActivity>} that is also a {@code Provider<UserProfileActivity>},
 * creating and injecting new instances, and a {@code MembersInjector<UserProfileActivity>},
 * performing field injection on an existing instance.
 */
public final class UserProfileActivity$$InjectAdapter extends Binding<UserProfileActivity> implements Provider<UserProfileActivity>, MembersInjector<UserProfileActivity> {
  /**
   * Each field holds the linked binding for one injected field of the activity and is filled only
   * by attach.
   */
  private Binding<ItemsHelper> itemsHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<UserHelper> userHelper;
  private Binding<AppSession> appSession;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<CheckinHelper> checkinHelper;
  private Binding<BookmarkHelper> bookmarkHelper;
  private Binding<TrackingHelper> trackingHelper;

  /**
   * The arguments are the provide key, the members key, the singleton flag and the requiring
   * class; with false, each get builds a new activity instead of reusing one.
   */
  public UserProfileActivity$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.directory.directorymaps.UserProfileActivity", "members/com.pellenex.android.ofwwatch.ui.directory.directorymaps.UserProfileActivity", false, UserProfileActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request is keyed by the dependency's fully qualified type name and names the activity
    // as the class requiring it, so a missing binding can be reported against it.
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", UserProfileActivity.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", UserProfileActivity.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", UserProfileActivity.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", UserProfileActivity.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", UserProfileActivity.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", UserProfileActivity.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", UserProfileActivity.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", UserProfileActivity.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies of the injected constructors,
   * fields and methods.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight bindings go into the members set and none into getBindings, because the activity
    // is built with its no-argument constructor and only its fields are injected.
    injectMembersBindings.add(itemsHelper);
    injectMembersBindings.add(carePlanHelper);
    injectMembersBindings.add(userHelper);
    injectMembersBindings.add(appSession);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(checkinHelper);
    injectMembersBindings.add(bookmarkHelper);
    injectMembersBindings.add(trackingHelper);
  }

  /**
   * Returns a fully injected instance of UserProfileActivity.
   */
  @Override
  public UserProfileActivity get() {
    // The constructor takes no injected arguments, so the dependencies arrive only through the
    // following field injection.
    UserProfileActivity result = new UserProfileActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields of {@code object}.
   */
  @Override
  public void injectMembers(UserProfileActivity object) {
    // Each value comes from the dependency's own binding, so scoping rules such as singletons are
    // decided there, not here.
    object.itemsHelper = itemsHelper.get();
    object.carePlanHelper = carePlanHelper.get();
    object.userHelper = userHelper.get();
    object.appSession = appSession.get();
    object.sharedPreferences = sharedPreferences.get();
    object.checkinHelper = checkinHelper.get();
    object.bookmarkHelper = bookmarkHelper.get();
    object.trackingHelper = trackingHelper.get();
  }

}
