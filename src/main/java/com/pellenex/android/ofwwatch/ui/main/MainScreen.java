/*
 * Defines the main screen for Flow and Mortar, whose optional journal sets both its scope name and
 * the module that exposes that journal and each tab's Flow. The Presenter drives the main view. On
 * load it resolves a journal, registers a push token, syncs activities, subscribes to the shared
 * event bus, loads branding, starts the geofencing service, checks for app updates and loads chat
 * info. Bus events then switch tabs, open care plans, show bottom sheets, prompt check-ins and
 * refresh the access token. Photo posting goes postPhoto, then request 1001, then processPhoto,
 * then request 1002, then ContentActivity. Tab state lives in a static field shared by every
 * presenter. Bus registration in onLoad is undone in dropView.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.adobe.mobile.Config;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.geometry.Point;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.AppHelper;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.DeviceNotificationHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.ReportsHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.PostGroup;
import com.pellenex.android.ofwwatch.data.model.SetCategory;
import com.pellenex.android.ofwwatch.data.model.SetToMeActivities;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.bus.AddPostInvokedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanPrescriptionEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanStartedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CheckAppUpdate;
import com.pellenex.android.ofwwatch.data.model.bus.DismissBottomSheetsEvent;
import com.pellenex.android.ofwwatch.data.model.bus.GoToMainTabs;
import com.pellenex.android.ofwwatch.data.model.bus.MoveToCareTeam;
import com.pellenex.android.ofwwatch.data.model.bus.OpenCarePlanEvent;
import com.pellenex.android.ofwwatch.data.model.bus.PromptCheckIn;
import com.pellenex.android.ofwwatch.data.model.bus.RefreshTokenEvent;
import com.pellenex.android.ofwwatch.data.model.bus.SetToWorkJournalTab;
import com.pellenex.android.ofwwatch.data.model.bus.ShowBottomSheetDateSelectorEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowBottomSheetMenuEvent;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateGarneVanInfoEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.PostState;
import com.pellenex.android.ofwwatch.data.model.geofence.Fence;
import com.pellenex.android.ofwwatch.data.model.livechat.GarneVanInfo;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;
import com.pellenex.android.ofwwatch.service.GeoFencingService;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.auth.ReLoginView;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.landing.LandingScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;
import com.vansuita.library.CheckNewAppVersion;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.MortarScope;
import mortar.ViewPresenter;

import org.jsoup.Jsoup;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_main)
@Transition({R.animator.scale_fade_in, R.animator.slide_out_top, R.animator.scale_fade_in,
        R.animator.slide_out_bot})
public class MainScreen extends TransitionScreen {

  // Null when the screen was rebuilt from a parcel; every consumer of this field tolerates that.
  private final Journal journal;

  public MainScreen(Journal journal) {
    super();
    this.journal = journal;
  }

  public static final Parcelable.Creator<MainScreen> CREATOR = new ScreenCreator<MainScreen>() {
    @Override protected MainScreen doCreateFromParcel(Parcel in) {
      // Restoring from a parcel always yields a screen without a journal; the presenter then falls
      // back to the session's primary journal.
      return new MainScreen(null);
    }

    @Override public MainScreen[] newArray(int size) {
      return new MainScreen[size];
    }
  };

  @Override
  public String getMortarScopeName() {
    // Example: a journal with id "42" gives the class name plus "_42", while a null journal gives
    // the class name plus "_", so screens for different journals get separate scopes and
    // presenters.
    String journalId = journal == null ? "" : journal.getId();
    return getClass().getName() + "_" + journalId;
  }

  @Override
  public Object getDaggerModule() {
    // A fresh module per screen lets each scope expose its own named journal.
    return new Module(journal);
  }

  // @Singleton here means one presenter per scope graph, which is per journal given the scope name
  // above.
  @Singleton
  public static class Presenter extends ViewPresenter<MainView>
      implements ActivityResultPresenter.ActivityResultListener {

    private final Flow flow;
    private final WindowOwnerPresenter windowOwnerPresenter;
    private final JournalHelper journalHelper;
    private final ActivitiesHelper activitiesHelper;
    private final AuthHelper authHelper;
    private final UserHelper userHelper;
    private final BrandHelper brandHelper;
    private final AppSession appSession;
    private final TrackingHelper trackingHelper;
    private final AppHelper appHelper;
    /**
     * Not final because onLoad and getPrimaryJournal replace it when the injected journal is null.
     */
    private Journal journal;
    private final DeviceNotificationHelper deviceNotificationHelper;
    private final ActivityResultRegistrar activityResultRegistrar;
    private final Application application;
    private final SharedPreferences sharedPreferences;
    private final PlaceHelper placeHelper;
    private final SettingsHelper settingsHelper;

    private final ReportsHelper reportsHelper;

    private final CarePlanHelper carePlanHelper;

    public enum MainTab {
      Dashboard, Activities, Resources, More, Episodes, Plus
    }

    public enum PostAction {
      Status, Photo, HealthData, Medication
    }

    /**
     * Static, so it is shared by all presenter instances and survives screen recreation;
     * onBackPressed and getPrimaryJournal read it.
     */
    private static MainTab currentMainTab = MainTab.Dashboard;

    //Google Cloud Messaging
    private String regId;

    /**
     * Set by onAddPostInvoked; when null, postStatusUpdate uses the PostActivityScreen constructor
     * that takes no date.
     */
    private Date selectedPostDate;

    //App Version
    private static String PREF_LAST_APP_UPDATE_CHECK = "last_app_update_check";

    /**
     * Cancelled and cleared both in dropView and when a CheckAppUpdate event without dialog
     * arrives.
     */
    private CheckNewAppVersion checkNewAppVersionTask;
    /**
     * Kept so a later CheckAppUpdate event can dismiss the dialog that is still open.
     */
    private MaterialDialog updateDialog;

    private final Gson gson;

    @Inject
    public Presenter(Flow flow, WindowOwnerPresenter windowOwnerPresenter,
                     JournalHelper journalHelper,
                     ActivitiesHelper activitiesHelper, AuthHelper authHelper, UserHelper userHelper,
                     BrandHelper brandHelper, AppSession appSession, TrackingHelper trackingHelper,
                     AppHelper appHelper, DeviceNotificationHelper deviceNotificationHelper,
                     ActivityResultRegistrar activityResultRegistrar, Application application,
                     SharedPreferences sharedPreferences, PlaceHelper placeHelper,
                     SettingsHelper settingsHelper,
                     ReportsHelper reportsHelper, CarePlanHelper carePlanHelper,
                     @Named("mainJournal") Journal journal,
                     Gson gson) {
      this.flow = flow;
      this.windowOwnerPresenter = windowOwnerPresenter;
      this.journalHelper = journalHelper;
      this.activitiesHelper = activitiesHelper;
      this.authHelper = authHelper;
      this.userHelper = userHelper;
      this.brandHelper = brandHelper;
      this.appSession = appSession;
      this.trackingHelper = trackingHelper;
      this.appHelper = appHelper;
      this.journal = journal;
      this.deviceNotificationHelper = deviceNotificationHelper;
      this.activityResultRegistrar = activityResultRegistrar;
      this.application = application;
      this.sharedPreferences = sharedPreferences;
      this.placeHelper = placeHelper;
      this.settingsHelper= settingsHelper;

      this.reportsHelper = reportsHelper;

      this.carePlanHelper = carePlanHelper;
      this.gson = gson;
    }

    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      // Registers this presenter with the scope so that activity results reach onActivityResult
      // below.
      activityResultRegistrar.register(scope, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Both extras are read before the switch; with null data they stay null and isGroup stays
      // false.
      String groupId = null;
      boolean isGroup = false;
      if (data != null && data.getStringExtra("EXTRA_GROUP_ID") != null) {
        groupId = data.getStringExtra("EXTRA_GROUP_ID");
        isGroup = true;
      }
      String postStateString = null;
      if (data != null && data.getStringExtra("EXTRA_POST_STATE") != null) {
        postStateString = data.getStringExtra("EXTRA_POST_STATE");
      }
      switch (requestCode) {
        // 1001 is the request code postPhoto uses for the picker; the result is an ArrayList of
        // ImageInfo under "data", and only the first entry is passed on to the cropper.
        case 1001:
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<ImageInfo> photos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
            if (!photos.isEmpty()) {
              processPhoto((Uri.parse(photos.get(0).path)), postStateString);
            }
          }
          break;
        // 1002 is the cropper request issued by processPhoto. When a post state was carried along,
        // the photo URI is written into it; otherwise the extras are built from the journal.
        case 1002:
          if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("PHOTO_URI")) {
            if (data.hasExtra("EXTRA_POST_STATE")) {
              Gson gson = new Gson();
              PostState postState = new PostState();
              // The TypeToken supplies the generic Type Gson needs to deserialize into PostState.
              Type stringPostState = new TypeToken<PostState>() {
              }.getType();
              String stringState = data.getStringExtra("EXTRA_POST_STATE");
              try {
                // On a parse failure postState keeps the empty instance created above; Gson can
                // also return null for empty input, which the next check covers.
                postState = gson.fromJson(stringState, stringPostState);
              } catch (Exception ex) {
                Timber.e(ex, "Error in preparing postState");
              }
              if (postState != null) {
                postState.setUriString(data.getStringExtra("PHOTO_URI"));
              }
              try {
                // If serialization fails, stringState keeps the raw incoming extra, so the
                // forwarded state lacks the photo URI.
                stringState = gson.toJson(postState);
              } catch (Exception ex) {
                Timber.e(ex, "Error in preparing stringState");
              }
              // Without an attached activity the result is dropped and nothing is launched.
              if (windowOwnerPresenter.getActivity() != null) {
                Intent postIntent =
                    new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                postIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6004);
                postIntent.putExtra("EXTRA_POST_STATE", stringState);
                windowOwnerPresenter.getActivity().startActivity(postIntent);
              }
            } else {
              Timber.d("Load PHOTO_URI");
              String journalString = null;
              Gson gson = new Gson();
              try {
                // Gson serializes a null journal as the text "null" rather than throwing.
                journalString = gson.toJson(journal);
              } catch (Exception ex) {
                Timber.e(ex, "Error in preparing journal");
              }
              if (windowOwnerPresenter.getActivity() != null) {
                Intent postIntent =
                    new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                postIntent.putExtra("extra_journal", journalString);
                postIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6004);
                postIntent.putExtra("extra_group_id", groupId);
                postIntent.putExtra("extra_is_date", false);
                postIntent.putExtra("extra_is_status", false);
                postIntent.putExtra("extra_is_group", isGroup);
                postIntent.putExtra("extra_uri", data.getStringExtra("PHOTO_URI"));
                windowOwnerPresenter.getActivity().startActivity(postIntent);
              }
            }
          }
          break;
      }
    }

    private void processPhoto(Uri imageUri, String st) {
      // A null URI ends the flow here, so no cropper is started.
      if (imageUri != null) {
        Intent intent = new Intent(windowOwnerPresenter.getActivity(), CropperActivity.class);
        intent.putExtra("URI", imageUri.toString());
        intent.putExtra("FIXED_ASPECT_RATIO", false);
        if (st != null) {
          intent.putExtra("EXTRA_POST_STATE", st);
        }
        // The cropper's result comes back to onActivityResult under request code 1002.
        windowOwnerPresenter.getActivity()
            .startActivityForResult(intent, 1002);
      }
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // Journal resolution order: the module's journal, then the session's primary journal, then
      // an asynchronous fetch that later selects a tab.
      if (journal == null) {
        journal = appSession.getPrimaryJournal();
        if (journal == null) {
          getPrimaryJournal();
        }
      }
      // Push registration only runs when Play Services are available. A stored FCM token wins.
      // Otherwise a token is requested when regId is blank, else regId is used as the push
      // identifier.
      if (AppUtil.GCMUtil.checkPlayServices(application)) {
        regId = AppUtil.GCMUtil.getRegistrationId(application);
        Timber.d("GCM :App Version " + AppUtil.getAppVersionCode(application));
        if (!Strings.isBlank(sharedPreferences.getString("FCM_TOKEN", null))) {
          String token = sharedPreferences.getString("FCM_TOKEN", null);
          Config.setPushIdentifier(token);
          // The stored token is both set on the analytics config and sent to the server through
          // the helper.
          deviceNotificationHelper.saveDeviceToken(token);
        } else {
          if (Strings.isBlank(regId)) {
            requestFcmToken();
          } else {
            Timber.d("regId found");
            Config.setPushIdentifier(regId);
          }
        }
      } else {
        Timber.i("GCM : No Google Play Services APK found!");
      }

      activitiesHelper.syncUpActivities();
      // The observer ignores every outcome, so item sync failures are silent here.
      activitiesHelper.syncUpItems(new Observer<Void>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Void aVoid) {

        }
      });
      // Bus subscriptions are live from this point until dropView unregisters them.
      BusProvider.getInstance().register(this);
      getBranding();

      //Init GeoFencing service
      final Intent serviceIntent = new Intent(application, GeoFencingService.class);
      // Uses the application context so the service is not tied to the view's activity;
      // startService on an already running service delivers another start command to it.
      application.startService(serviceIntent);

      // App version updates
      final long diffFromLastCheck = System.currentTimeMillis() -
          sharedPreferences.getLong(PREF_LAST_APP_UPDATE_CHECK, 0L);
      Timber.d("diffFromLastCheck ? " + diffFromLastCheck);
      sharedPreferences.edit().putLong(PREF_LAST_APP_UPDATE_CHECK, System.currentTimeMillis())
          .apply();
      checkAppUpdates();
      // false means chat info is only loaded and stored, with no update pushed afterwards.
      initGarneVanInfo(false, null);
    }

    private void requestFcmToken(){
      // Fetching the token happens on the io scheduler and the result is handled on the main
      // thread, where it is sent to the server.
      Observable.create(new Observable.OnSubscribe<String>() {
        @Override public void call(Subscriber<? super String> subscriber) {
          String token = FirebaseInstanceId.getInstance().getToken();
          Timber.d("FCM Token received");
          subscriber.onNext(token);
          subscriber.onCompleted();
        }
      }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<String>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
              Timber.w("Error", e);
            }

            @Override public void onNext(final String token) {
              deviceNotificationHelper.saveDeviceToken(token);
            }
          });
    }

    /**
     * A result carrying a version code shows the update dialog directly; otherwise the store page
     * is read in the background by GetVersionCode. Nothing happens without a view or a result.
     */
    private void handleCheckAppVersionResult(CheckNewAppVersion.Result r) {
      GetVersionCode asynchronously_getVersionCode = new GetVersionCode();
      if (getView() == null || r == null) return;
      if (!Strings.isBlank(r.getNewVersionCode())) {
        showDialog(r.getNewVersionCode());
      } else {
        asynchronously_getVersionCode.execute();
      }
    }

    private void showDialog(final String newVersion) {
      // Builds the dialog from the view's context, so a view must be attached when this is called.
      updateDialog = new MaterialDialog.Builder(getView().getContext())
          .title(R.string.new_app_update_dialog_title)
          .content(R.string.new_app_update_dialog_message)
          .canceledOnTouchOutside(false)
          .positiveText(R.string.dialog_update_button)
          .negativeText(R.string.dialog_later_button)
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              dialog.dismiss();
              AppUtil.openAppInPlaystore(application);
            }
          })
          .onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              dialog.dismiss();

              // Records that the reminder for newVersion is ignored, through the settings helper.
              settingsHelper.ignoreAppUpdateReminder(true, newVersion);
            }
          })
          .build();
      // The view can be dropped while the dialog is being built, so it is shown only when both are
      // still present.
      if (getView() != null && updateDialog != null) {
        updateDialog.show();
      }
    }

    @Override protected void onSave(Bundle outState) {
      super.onSave(outState);
    }

    @Override
    public void dropView(MainView mainView) {
      // Otto throws when unregistering an object that is not registered, for example when dropView
      // runs twice, so the failure is only logged.
      try {
        BusProvider.getInstance().unregister(this);
      } catch (Exception e) {
        Timber.w(e, "Error");
      }

      super.dropView(mainView);
      // Cancels any pending version task so it cannot touch a view that is gone.
      if (checkNewAppVersionTask != null && !checkNewAppVersionTask.isCancelled()) {
        checkNewAppVersionTask.cancel(true);
        checkNewAppVersionTask = null;
      }
    }

    @Subscribe public void onCheckAppVersionUpdate(CheckAppUpdate event) {
      // true re-runs the version check; false cancels any pending task and dismisses an open
      // update dialog.
      if (event.isShowDialog()) {
        checkAppUpdates();
      } else {
        if (checkNewAppVersionTask != null && !checkNewAppVersionTask.isCancelled()) {
          checkNewAppVersionTask.cancel(true);
          checkNewAppVersionTask = null;
        }
        if (getView() != null) {
          if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
          }
        }
      }
    }

    private void checkAppUpdates() {
      // Only non-blank versions reach checkAppVersion; errors are logged and otherwise ignored.
      appHelper.getAppLatestVersion("ofwwatch_android",
          new Observer<String>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          Timber.e(e, "Error fetching App Latest Version");
        }

        @Override public void onNext(String latestVersion) {
          if (!Strings.isBlank(latestVersion)) {
            checkAppVersion(latestVersion);
          }
        }
      });

    }

    @Subscribe public void onCarePlanPrescription(CarePlanPrescriptionEvent e) {
      if (getView() == null) return;
      try {
        String carePlanPrescriptionId;
        // When no prescription id is given, the care plan's own id forms the scope name instead.
        if (Strings.isBlank(e.getPrescriptionId())) {
          carePlanPrescriptionId = e.getCarePlan().getId();
        } else {
          carePlanPrescriptionId = e.getPrescriptionId();
        }
        // Example: journal "J1" and prescription "P9" give the CarePlanScreen class name plus
        // "_J1_P9". Matching the current screen's scope name prevents pushing a care plan that is
        // already on top.
        final String scopeName =
            CarePlanScreen.class.getName() + "_" + journal.getId() + "_" + carePlanPrescriptionId;
        if (!scopeName.equals(
            ((TransitionScreen) flow.getBackstack().current().getScreen()).getMortarScopeName())) {
          if (Strings.isBlank(e.getPrescriptionId())) {
            final CarePlanScreen carePlanScreen =
                new CarePlanScreen(e.getJournal(), e.getCarePlan(), flow);
            carePlanScreen.setTransitions(
                new int[] { R.animator.slide_in_bot, R.animator.scale_fade_out,
                    R.animator.scale_fade_in, R.animator.slide_out_bot });
            flow.goTo(carePlanScreen);
          } else {
            // A prescription equal to the care plan id that CarePlanScreen's presenter reports is
            // not opened again; otherwise the onboarding flag is reset before navigating.
            if (!e.getPrescriptionId()
                .equals(CarePlanScreen.Presenter.getJournalCarePlanId())) {
              CarePlanScreen.Presenter.setOnboardingAutoStarted(false);
              final CarePlanScreen carePlanScreen =
                  new CarePlanScreen(e.getJournal(), e.getPrescriptionId(), e.isAutoStartOnboarding(),
                      flow);
              carePlanScreen.setTransitions(
                  new int[] { R.animator.slide_in_bot, R.animator.scale_fade_out,
                      R.animator.scale_fade_in, R.animator.slide_out_bot });
              flow.goTo(carePlanScreen);
            }
          }
        }
      } catch (Exception err) {
        Timber.w(err, "Error");
      }
    }

    @Subscribe public void onAddPostInvoked(AddPostInvokedEvent e) {
      if (getView() == null || e == null) return;
      try {
        // The date is stored for postStatusUpdate before the FAB menu lets the user choose a post
        // type.
        selectedPostDate = e.getDate();
        getView().showFabMenu();
      } catch (Exception err) {
        Timber.w(err, "Error");
      }
    }

    @Subscribe public void onCarePlanStarted(CarePlanStartedEvent e) {
      if (getView() == null) return;
      getView().selectTab(MainTab.Dashboard);
    }

    @Subscribe public void onOpenCarePlan(OpenCarePlanEvent e) {
      if (getView() == null || e == null) return;
      // Only selects the Resources tab; the check on the resources tab view has an empty body.
      getView().selectTab(MainTab.Resources);
      if (getView().resourcesTabView != null) {
      }
    }

    @Subscribe public void onShowBottomSheetMenu(ShowBottomSheetMenuEvent e) {
      if (e == null) return;
      // Only a non-empty action list opens the menu.
      if (!Lists.isEmpty(e.getActions()) && getView() != null) {
        getView().showBottomSheetMenu(e.getActions());
      }
    }

    @Subscribe public void onShowBottomSheetDateSelector(ShowBottomSheetDateSelectorEvent e) {
      if (e == null) return;
      // All three values must be present or the date selector is not shown.
      if (e.getMaxDate() != null
          && e.getMinDate() != null
          && e.getOnDateSetListener() != null
          && getView() != null) {
        getView().showBottomSheetDateSelector(e.getMinDate(), e.getMaxDate(), e.getOnDateSetListener());
      }
    }

    @Subscribe public void onDismissBottomSheetsEvent(DismissBottomSheetsEvent e) {
      if (getView() != null) {
        getView().dismissBottomSheets();
      }
    }

    public static MainTab getCurrentMainTab() {
      return currentMainTab;
    }

    public static void setCurrentMainTab(MainTab currentMainTab) {
      Presenter.currentMainTab = currentMainTab;
    }

    /**
     * Asynchronous fallback when neither the module nor the session had a journal. Once a journal
     * arrives, the tab stored in currentMainTab is selected; the view is not null-checked here.
     */
    private void getPrimaryJournal() {
      journalHelper.processPrimaryJournal(new Observer<Journal>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          Timber.w(e, "Error");
        }

        @Override public void onNext(Journal primaryJournal) {
          journal = primaryJournal;
          if (journal != null) {
            getView().selectTab(Presenter.getCurrentMainTab());
          }
        }
      });
    }

    private void getBranding() {

      brandHelper.getActiveBrand(new Observer<Brand>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          Timber.e(e, "Failed to get branding");
        }

        @Override public void onNext(Brand brand) {
          // The branding image is applied only while a view is attached.
          if (brand != null && getView() != null) {
            getView().setBrandingImage(brand);
          }
        }
      });
    }

    public Activity getActivity() {
      return windowOwnerPresenter.getActivity();
    }

    public void setPostLocation(final boolean isStatus) {
      // The positive button posts to the timeline, as a status or a photo depending on isStatus.
      // The negative button posts a PostGroup event carrying isStatus.
      getView().showCancellableConfirmDialog(null, application.getResources().
          getString(R.string.Post_something_timeline_or_care_plan_community),
          application.getResources().getString(R.string.Timeline_post),
          application.getResources().getString(R.string.Community_group_post),
          new MaterialDialog.ButtonCallback() {
            @Override public void onPositive(MaterialDialog dialog) {
              if (isStatus) {
                postStatusUpdate();
              } else {
                postPhoto();
              }
            }

            @Override public void onNegative(MaterialDialog dialog) {
              BusProvider.getInstance().post(new PostGroup(isStatus));
            }
          });
    }

    public void postStatusUpdate() {

      // A date picked through AddPostInvokedEvent selects the PostActivityScreen constructor that
      // takes the date.
      if (selectedPostDate == null) {
        flow.goTo(new PostActivityScreen(journal, PostNewActivity.PostOption.STATUS_UPDATE, null,
            null, false, null, false, "", false));
      } else {
        flow.goTo(new PostActivityScreen(journal, PostNewActivity.PostOption.STATUS_UPDATE, null,
            null, selectedPostDate, false, null, false, "", false));
      }
    }

    public void postPhoto() {
      Intent intent = new Intent(windowOwnerPresenter.getActivity(), PhotoPickActivity.class);
      // EXTRA_MAX of 1 limits the picker to one photo, and onActivityResult only reads the first
      // one.
      intent.putExtra("EXTRA_MAX", 1);
      // The activity is not null-checked here, unlike most launch methods in this presenter.
      windowOwnerPresenter.getActivity().
          startActivityForResult(intent, 1001);
      windowOwnerPresenter.getActivity()
          .overridePendingTransition(R.anim.slide_in_bot, R.anim.slide_out_top);
    }

    private void showPostMenu() {
      if (getView() == null) return;
      getView().showFabMenu();
    }

    public void openOFW911() {
      if (windowOwnerPresenter.getActivity() != null) {
        Intent checkIntent =
            new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        // The operation and extra codes are read by ContentActivity to pick which content it
        // shows.
        checkIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6015);
        checkIntent.putExtra("extra_do_something", 1504);
        checkIntent.putExtra("extra_checkin_category",
                Place.Categories.EMERGENCY.toString());
        windowOwnerPresenter.getActivity().startActivity(checkIntent);
      }
    }

    public void openReportConcern() {
      // The report link is formatted with the trimmed user id, so the session must hold a user.
      reportsHelper.launchReportScreen(application.getString(R.string.report_concern_title),
              application.getString(R.string.report_concern_link, appSession.getUser().getId().trim()));
    }

    public void openSupport() {
      carePlanHelper.openSupport(getView(), true);
    }

    public void goToPostStatus(){
      if(windowOwnerPresenter.getActivity() != null){
        String journalString = "";
        Gson gson = new Gson();
        try{
          // journalString stays empty if serialization fails, and the intent is still sent.
          journalString = gson.toJson(journal);
        }catch (Exception ex){
          Timber.e(ex, "Error in preparing  _timing");
        }

        Intent checkIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        checkIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6004);
        checkIntent.putExtra("extra_journal", journalString);
        checkIntent.putExtra("extra_item", "");
        checkIntent.putExtra("extra_group_id", "");
        checkIntent.putExtra("extra_content", "");
        checkIntent.putExtra("extra_is_group", true);
        checkIntent.putExtra("extra_is_status", true);
        checkIntent.putExtra("extra_is_did", false);
        checkIntent.putExtra("extra_is_from_dr_oz", false);
        checkIntent.putExtra("extra_is_from_my_feeds", false);
        checkIntent.putExtra("extra_checkin_category",
                Place.Categories.EMERGENCY.toString());

        windowOwnerPresenter.getActivity().startActivity(checkIntent);
      }
    }

    private void launchPostSelectorScreen() {
      if (windowOwnerPresenter.getActivity() != null) {
        Intent selectorIntent =
            new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        selectorIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6012);
        selectorIntent.putExtra("extra_category",
            application.getString(R.string.my_logs));
        // Adds FLAG_ACTIVITY_NEW_TASK even though an activity is the sender.
        selectorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        windowOwnerPresenter.getActivity().startActivity(selectorIntent);
      }
    }

    public void goToCheckIn(String checkInCategory){
      if(windowOwnerPresenter.getActivity() != null){
        Intent checkIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        checkIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6015);
        // Same operation as openOFW911 but a different extra code, with the category supplied by
        // the caller.
        checkIntent.putExtra("extra_do_something", 1506);
        checkIntent.putExtra("extra_checkin_category", checkInCategory);

        windowOwnerPresenter.getActivity().startActivity(checkIntent);
      }
    }


    @Subscribe public void onRefreshToken(RefreshTokenEvent event) {
      Timber.d("onRefreshToken");
      // Starts the chain: stored refresh token, token refresh, saving the new access token,
      // reloading the user.
      refreshToken();
    }

    @Subscribe public void onPromptGeo(final PromptCheckIn promptCheckIn) {
      if (getView() != null) {
        // Yes checks in at the prompt's point for its fence; No only dismisses the dialog.
        getView().showConfirmDialog("Check In",
            getView().getResources()
                .getString(R.string.check_in_prompt, promptCheckIn.getFence().getName()),
            getView().getString(R.string.dialog_yes_button), getView().getString(R.string.dialog_no_button),
            new MaterialDialog.ButtonCallback() {
              @Override public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
                //Do check in
                checkIn(promptCheckIn.getPoint(), promptCheckIn.getFence());
              }

              @Override public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                dialog.dismiss();
              }
            });
      }
    }

    @Subscribe
    public void onCategorySet(SetCategory postUpdateCategory){
    }

    private void checkIn(Point point, final Fence fence) {
      // Requires an attached view, as it reads resources from it before the request starts.
      getView().showProgressDialog(getView().getResources().getString(R.string.loading));
      Place place = new Place();
      // The Point's y is stored as latitude and its x as longitude.
      place.setLatitude(point.y);
      place.setLongitude(point.x);
      placeHelper.postCheckIn(place, new Observer<Place>() {
        @Override public void onCompleted() {

        }

        // On failure only the progress dialog is hidden; no message is shown.
        @Override public void onError(Throwable e) {
          if (getView() != null) {
            getView().hideProgressDialog();
          }
        }

        @Override public void onNext(Place place) {
          if (getView() != null) {
            getView().hideProgressDialog();
          }
          // The place is saved even if the view is gone, while the toast and the nearby prompt
          // need a view.
          placeHelper.saveLatestPlace(place);
          if (getView() == null) return;

          Toast.makeText(getView().getContext(), "Checked In Successfully", Toast.LENGTH_SHORT)
              .show();

          promptNearbyOfw(fence);
        }
      });
    }

    private void promptNearbyOfw(final Fence fence) {
      if (getView() != null) {
        // Yes opens the nearby-users screen for the checked-in fence; No dismisses the dialog.
        getView().showConfirmDialog("Check In",
            getView().getResources().getString(R.string.nearby_prompt, fence.getName()),
            getView().getString(R.string.dialog_yes_button), getView().getString(R.string.dialog_no_button),
            new MaterialDialog.ButtonCallback() {
              @Override public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();

                openOFWNearby();
              }

              @Override public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                dialog.dismiss();
              }
            });
      }
    }

    @Subscribe public void onMoveToCareTeam(MoveToCareTeam moveToCareTeam) {
    }

    private void refreshToken() {
      // The first stored AccessToken row is read on the io scheduler, and its refresh token is
      // passed to the auth helper on the main thread.
      Observable.create(new Observable.OnSubscribe<String>() {
        @Override public void call(Subscriber<? super String> subscriber) {
          Select select = Select.from(AccessToken.class);
          AccessToken accessToken = (AccessToken) select.first();
          Timber.d("refresh token loaded from the db");
          subscriber.onNext(accessToken.getRefreshToken());
          subscriber.onCompleted();
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<String>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
              Timber.w(e, "Failed to get the refresh token from the db.");
            }

            @Override public void onNext(String refreshToken) {
              authHelper.refreshToken(refreshToken, new Observer<AccessToken>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {
                  Timber.w(e, "Failed to refresh the access token.");
                }

                @Override public void onNext(AccessToken accessToken) {
                  // The new access token is saved before the user is reloaded, so getMe runs with
                  // it.
                  authHelper.saveAccessToken(accessToken);
                  getCurrentUser();
                }
              });
            }
          });
    }

    private void getCurrentUser() {

      userHelper.getMe(new Observer<User>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          Timber.w(e, "Failed to get user.");
        }

        @Override public void onNext(User user) {

          // A user carrying a different branding id than the active brand triggers a brand switch.
          // Example: active brand "B1" and user brand "B2" store an incoming brand and replace the
          // screen with LandingScreen. A matching brand or no branding id reprocesses the primary
          // journal instead.
          if (user != null && !user.hasError()) {
            appSession.setUser(user);
            ReLoginView.clearScreenHistory();
            if (!Strings.isBlank(user.getBrandingId())) {

              if (appSession.getActiveBrand() == null || !appSession.getActiveBrand()
                  .getId()
                  .equals(user.getBrandingId())) {

                Brand brand = new Brand(user.getBrandingId(), user.getPrescriptionId(),
                    Brand.Type.Doctor, false);
                appSession.setIncomingBrand(brand);
                flow.replaceTo(
                    new LandingScreen(user.getBrandingId(), ""));
              } else {
                processPrimaryJournal();
              }
            } else {
              processPrimaryJournal();
            }
          }
        }
      });
    }

    private void processPrimaryJournal() {
      // The journal emitted here is ignored; only the helper's own processing matters, and this
      // presenter's journal field is not updated.
      journalHelper.processPrimaryJournal(new Observer<Journal>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          Timber.w(e, "Error");
        }

        @Override public void onNext(Journal journal) {
        }
      });
    }

    public void openOFWNearby() {
      Intent nearbyOFWIntent = new Intent(application, ContentActivity.class);
      // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK on
      // Android.
      nearbyOFWIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      nearbyOFWIntent.putExtra("extra_checkin_category", "Find Others");
      nearbyOFWIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 1507);
      nearbyOFWIntent.putExtra("extra_filter_type", UserDataLatLng.Filter.NONE.toString());
      nearbyOFWIntent.putExtra("extra_filter_value", "");
      application.startActivity(nearbyOFWIntent);
    }

    public void shareApp() {
      // The share is tracked before the share sheet opens.
      trackingHelper.trackState("ofw_share_app");
      AppUtil.shareLink(application.getString(R.string.share_app_url),
          application.getString(R.string.share_app_title), application);
    }

    public void onBackPressed() {
      // Activities, Resources and More fall back to Dashboard. Dashboard, Episodes and Plus show
      // an exit confirmation, whose positive button ends the process with System.exit(0).
      switch (getCurrentMainTab()) {
        case Activities:
        case Resources:
        case More:
          getView().selectTab(MainTab.Dashboard);
          break;
        default:
          getView().showConfirmDialog(
                  getView().getContext().getString(R.string.dialog_dashboard_exit_title),
                  getView().getContext().getString(R.string.dashboard_back_title_message),
                  getView().getContext().getString(R.string.dialog_exit_button),
                  getView().getContext().getString(R.string.action_cancel),
                  new MaterialDialog.ButtonCallback() {
                    @Override public void onPositive(MaterialDialog dialog) {
                      System.exit(0);
                    }

                    @Override public void onNegative(MaterialDialog dialog) {

                    }
                  });
          break;
      }
    }

    @Subscribe public void onSetToMeActivities(SetToMeActivities e) {
      // Focuses and selects the Activities tab, then posts SetToWorkJournalTab 800 ms later on the
      // view's handler, after the tab switch has been made.
      getView().focusActivities(getView().activitiesButton);
      getView().selectTab(MainTab.Activities);
      getView().postDelayed(new Runnable() {
        @Override public void run() {
          BusProvider.getInstance().post(new SetToWorkJournalTab());
        }
      }, 800);

    }

    public void showSOSScreen() {
      // Unlike the other launchers, the activity is used without a null check.
      Intent checkIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
      checkIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6015);
      checkIntent.putExtra("extra_do_something", 481);
      windowOwnerPresenter.getActivity().startActivity(checkIntent);
    }

    @Subscribe public void setMainTabs(GoToMainTabs goMainTabs) {
      // Selects whichever tab the event names, if a view is attached.
      if (getView() == null || goMainTabs == null) return;
      getView().selectTab(goMainTabs.getMainTab());
    }

    @Subscribe public void onUpdateGarneVanInfoEvent(UpdateGarneVanInfoEvent event) {
      // Load rocket chat info first when none is stored yet
      if (appSession.getGarneVanInfo() == null) {
        initGarneVanInfo(true, event.getGarneVanInfo());
      } else {
        updateGarneVanInfo(event.getGarneVanInfo());
      }

    }

    private void updateGarneVanInfo(GarneVanInfo garneVanInfo) {
      userHelper.updateGarneVanInfo(garneVanInfo, new Observer<GarneVanInfo>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          Timber.e(e, "Error updating rocket chat info");
        }

        @Override public void onNext(GarneVanInfo garneVanInfo) {
          Timber.d("rocket chat info updated");
          // The server's response replaces the info stored in the session.
          appSession.setGarneVanInfo(garneVanInfo);
        }
      });
    }

    /**
     * Loads and stores the chat info. When isUpdateGarneVan is true and new info was given, that
     * info is pushed afterwards, so the update always follows the load. isUpdateGarneVan is
     * unboxed, so it must not be null.
     */
    private void initGarneVanInfo(final Boolean isUpdateGarneVan,
                                    final GarneVanInfo garneVanInfoFromChat) {
      userHelper.getGarneVanInfo(new Observer<GarneVanInfo>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          Timber.e(e, "Error getting rocket chat info");
        }

        @Override public void onNext(GarneVanInfo garneVanInfo) {
          Timber.d("rocket chat info loaded");
          appSession.setGarneVanInfo(garneVanInfo);

          // An update follows only when requested and when info from the chat was supplied.
          if (isUpdateGarneVan && garneVanInfoFromChat != null) {
            updateGarneVanInfo(garneVanInfoFromChat);
          }
        }
      });
    }

    private void checkAppVersion(String latestVersion) {
      try {
        // Without an activity the current version stays "0", and that value is compared against
        // the latest version.
        String currentVersion = "0";
        if (getActivity() != null) {
          currentVersion = getActivity().getPackageManager()
              .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        }
        if (latestVersion != null && !latestVersion.isEmpty()) {
          // Both versions go through Numbers.onlyNumbers before comparison, and only a strictly
          // larger latest version opens the dialog.
          if (Numbers.onlyNumbers(currentVersion) < Numbers.onlyNumbers(latestVersion)) {
            showDialog(latestVersion);
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        Timber.e(e, "Error Get App Current Version");
      }
    }

    // Reads the published app version from the Play Store page ("htlgb" entries)
    private class GetVersionCode extends AsyncTask<Void, String, String> {

      @Override protected String doInBackground(Void... voids) {
        String newVersion = null;
        try {
          // Any failure yields null: network errors, a timeout after 30000 ms, or fewer than eight
          // matches for get(7), since that index selects the eighth match.
          newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" +
              Presenter.this.getActivity().getPackageName() + "&hl=en")
              .timeout(30000)
              .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
              .referrer("http://www.google.com")
              .get()
              .select(".hAyfc .htlgb")
              .get(7)
              .ownText();
        } catch (Exception e) {

        }
        return newVersion;
      }

      /**
       * Runs on the main thread; a null or empty online version changes nothing, otherwise the
       * same comparison as checkAppVersion decides on the dialog.
       */
      @Override protected void onPostExecute(String onlineVersion) {
        super.onPostExecute(onlineVersion);
        try {
          String currentVersion = "0";
          if (Presenter.this.getActivity() != null) {
            currentVersion = Presenter.this.getActivity().getPackageManager()
                .getPackageInfo(Presenter.this.getActivity().getPackageName(), 0).versionName;
          }
          if (onlineVersion != null && !onlineVersion.isEmpty()) {
            if (Numbers.onlyNumbers(currentVersion) < Numbers.onlyNumbers(onlineVersion)) {
              showDialog(onlineVersion);
            }
          }
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
      }
    }
  }

  // addsTo extends the CorePresenter graph, so its bindings such as the unqualified Flow are
  // available here; library true stops unused bindings from being reported.
  @dagger.Module(injects = {
      MainView.class, DashboardTabView.class, ActivitiesTabView.class, ResourcesTabView.class,
      MoreTabView.class, DoSomethingTabView.class, EpisodesTabView.class

  }, addsTo = CorePresenter.Module.class, library = true) public static class Module {

    // Carries the screen's journal, possibly null, into the graph under the mainJournal name.
    private final Journal journal;

    public Module(Journal journal) {
      this.journal = journal;
    }

    @Provides @Named("mainJournal")
    Journal providesJournal() {
      return journal;
    }

    @Provides @Named("DashboardFlow")
    Flow providesDashboardFlow(DashboardTab.Presenter presenter) {
      // Each tab's Flow is taken from that tab's presenter, so injected views share the
      // presenter's navigation stack.
      return presenter.getFlow();
    }

    @Provides @Named("ActivitiesFlow")
    Flow providesActivitiesFlow(ActivitiesTab.Presenter presenter) {
      return presenter.getFlow();
    }

    @Provides @Named("DietPlanFlow")
    Flow providesDietPlanFlow(DietPlanTab.Presenter presenter) {
      return presenter.getFlow();
    }

    @Provides @Named("CarePlansFlow")
    Flow providesCarePlansFlow(CarePlansTab.Presenter presenter) {
      return presenter.getFlow();
    }

    @Provides @Named("MoreFlow")
    Flow providesMoreFlow(MoreTab.Presenter presenter) {
      return presenter.getFlow();
    }

    @Provides @Named("EpisodesFlow")
    Flow providesEpisodesFlow(EpisodesTab.Presenter presenter) {
      return presenter.getFlow();
    }

    // Overloads providesEpisodesFlow by parameter type; the ResourcesScreenFlow name keeps it
    // apart from the Episodes binding.
    @Provides @Named("ResourcesScreenFlow")
    Flow providesEpisodesFlow(ResourcesTab.Presenter presenter) {
      return presenter.getFlow();
    }
  }
}
