package com.pellenex.android.ofwwatch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.android.AndroidModule;
import com.pellenex.android.ofwwatch.core.util.GsonParcer;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.ApiModule;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.fcm.FCMListenerService;
import com.pellenex.android.ofwwatch.fcm.InstanceIdListenerService;
import com.pellenex.android.ofwwatch.gcm.GCMIntentService;
import com.pellenex.android.ofwwatch.service.GeoFencingService;
import com.pellenex.android.ofwwatch.service.JournalCarePlanSyncService;
import com.pellenex.android.ofwwatch.service.ModalService;
import com.pellenex.android.ofwwatch.service.ReminderService;
import com.pellenex.android.ofwwatch.service.SyncService;
import com.pellenex.android.ofwwatch.ui.AppContainer;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.UserProfileActivity;
import com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingActivity;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import flow.Parcer;

import javax.inject.Singleton;

/**
 * The root of the app's graph: the Application and what hangs off it (preferences, the event bus,
 * the Flow parcer, the active brand), the Android presenters and the API. Activities and services
 * that inject themselves from the root or an activity scope are listed in injects.
 */
@Module(
    includes = {
        AndroidModule.class,
        ApiModule.class
    },
    injects = {
        MainActivity.class,
        ContentActivity.class,
        ExternalOnboardingActivity.class,
        DirectoryMapsActivity.class,
        UserProfileActivity.class,
        SyncService.class,
        JournalCarePlanSyncService.class,
        ReminderService.class,
        ModalService.class,
        GCMIntentService.class,
        FCMListenerService.class,
        InstanceIdListenerService.class,
        AppSession.class,
        GeoFencingService.class
    },
    library = true
)
public final class AppModule {

  /** The preferences file the app's screens share (also opened by name by the chat screens). */
  static final String PREFS_NAME = "OFWWatch";

  private final App app;

  public AppModule(App app) {
    this.app = app;
  }

  @Provides @Singleton Application provideApplication() {
    return app;
  }

  @Provides @Singleton SharedPreferences provideSharedPreferences(Application app) {
    return app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  @Provides @Singleton Bus provideBus() {
    return BusProvider.getInstance();
  }

  @Provides @Singleton Parcer<Object> provideParcer(Gson gson) {
    return new GsonParcer<>(gson);
  }

  @Provides @Singleton AppContainer provideAppContainer() {
    return AppContainer.DEFAULT;
  }

  /** The brand the user is under now; null without one. */
  @Provides Brand provideBrand(AppSession appSession) {
    return appSession.getActiveBrand();
  }
}
