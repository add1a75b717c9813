package com.pellenex.android.ofwwatch.ui.landing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.DisplayMetrics;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AppHelper;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.DoctorHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.OnBoardingHelper;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.AcceptBrandPrescription;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.CareTeamMember;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.ForgotPasswordResponse;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.JournalInviteResponse;
import com.pellenex.android.ofwwatch.data.model.SaveBrandingRequest;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserRegister;
import com.pellenex.android.ofwwatch.data.model.bus.CheckAppUpdate;
import com.pellenex.android.ofwwatch.data.model.bus.MainActivityVisibilityEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.GetJournalCarePlans;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.livechat.GarneVanInfo;
import com.pellenex.android.ofwwatch.data.model.post.PostTypesResponse;
import com.pellenex.android.ofwwatch.service.JournalCarePlanSyncService;
import com.pellenex.android.ofwwatch.service.SyncService;
import com.pellenex.android.ofwwatch.ui.about.AboutScreen;
import com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen;
import com.pellenex.android.ofwwatch.ui.support.SupportScreen;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Uris;
import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;
import com.vansuita.library.CheckNewAppVersion;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.MortarScope;
import mortar.ViewPresenter;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_landing)
@Transition({
        R.animator.slide_in_bot,
        R.animator.scale_fade_out,
        R.animator.slide_in_top,
        R.animator.slide_out_bot
})
public class LandingScreen extends TransitionScreen {
    // doCreateFromParcel ignores the parcel and uses the no-argument constructor, so a screen
    // restored from a parcel always comes back with the DEFAULT branding id and an empty unique
    // name.
    public static final Parcelable.Creator<LandingScreen> CREATOR = new TransitionScreen.ScreenCreator<LandingScreen>() {
        @Override
        protected LandingScreen doCreateFromParcel(Parcel in) {
            return new LandingScreen();
        }

        @Override
        public LandingScreen[] newArray(int size) {
            return new LandingScreen[size];
        }
    };

    // "DEFAULT" is the sentinel for "no doctor branding requested". The presenter compares its
    // injected id against this same literal in applyBranding and getDoctorBranding.
    private final String brandingId;
    // Used only to build the scope name. getCurrentUser passes a random UUID here, so each branded
    // reload gets a scope of its own even when the branding id repeats.
    private final String uniqueName;

    public LandingScreen() {
        this.brandingId = "DEFAULT";
        this.uniqueName = "";
    }

    // Normalises its inputs. A null uniqueName becomes "" and a blank brandingId becomes
    // "DEFAULT", so new LandingScreen(null, null) behaves like the no-argument constructor and new
    // LandingScreen("D7", null) keeps "D7".
    public LandingScreen(String brandingId, String uniqueName) {
        if (uniqueName != null) {
            this.uniqueName = uniqueName;
        } else {
            this.uniqueName = "";
        }

        if (Strings.isBlank(brandingId)) {
            this.brandingId = "DEFAULT";
        } else {
            this.brandingId = brandingId;
        }
    }

    @Override
    public String getMortarScopeName() {
        // For example, brandingId "D7" and uniqueName "abc" give
        // "...landing.LandingScreen_D7_abc", while the default screen gives
        // "...landing.LandingScreen_DEFAULT_". A change to either part yields a differently named
        // scope with its own module and presenter.
        return getClass().getName() + "_" + brandingId + "_" + uniqueName;
    }

    @Override
    public Object getDaggerModule() {
        // A fresh module carries this screen's branding id into the scope's graph, where it
        // reaches Presenter as its String brandingId.
        return new Module(brandingId);
    }

    // addsTo the core module so the helpers, Flow and session objects the presenter needs come
    // from the parent graph. Only the branding id String is added here.
    @dagger.Module(addsTo = CorePresenter.Module.class, injects = LandingView.class, library = true)
    public static class Module {
        private final String brandingId;

        public Module(String brandingId) {
            this.brandingId = brandingId;
        }

        @Provides
        String providesBrandingId() {
            return brandingId;
        }
    }

    // Singleton within this screen's scope graph. It listens for activity results so it can
    // forward them to Facebook's CallbackManager, and it receives the outcome of a Facebook login
    // as a FacebookCallback.
    @Singleton
    public static class Presenter extends ViewPresenter<LandingView> implements ActivityResultPresenter.ActivityResultListener, FacebookCallback<LoginResult> {
        /**
         * Created with no Looper argument, so it posts to the looper of the thread that constructs
         * the presenter. It runs the delayed button display, the delayed continueBranding and the
         * delayed cleanup in dropView.
         */
        final android.os.Handler handler = new android.os.Handler();
        private final String brandingId;
        /**
         * A separate preference file from the injected sharedPreferences. It holds the typed first
         * and last name plus a "name" marker that onLoad uses to decide whether to restore them.
         */
        public static final String MY_PREFS_NAME = "MyPrefsFile";
        /**
         * Read with a default of true, so the first-open probe in onLoad keeps running until a run
         * records false. processSession and processPrimaryJournal show buttons on failure only
         * after this flag is false.
         */
        private static final String PREF_FIRST_APP_OPEN = "first_app_open";
        /**
         * Also defaults to true when absent. onLoad clears it after the Users query succeeds, or
         * after handling a "no such table" error, so the probe stops once either happens.
         */
        private static final String PREF_TABLES_NOT_EXISTS = "tables_not_created";
        /**
         * Key of the timestamp that shouldCheckForAppUpdates subtracts from the current time. A
         * missing value reads as 0.
         */
        private static String PREF_LAST_APP_UPDATE_CHECK = "last_app_update_check";
        private final RecipeHelper recipeHelper;
        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final ActivityResultRegistrar activityResultRegistrar;
        private final AuthHelper authHelper;
        private final UserHelper userHelper;
        private final AppSession appSession;
        private final JournalHelper journalHelper;
        private final DoctorHelper doctorHelper;
        private final BrandHelper brandHelper;
        private final PostHelper postHelper;
        private final CarePlanHelper carePlanHelper;
        private final SettingsHelper settingsHelper;
        private final TrackingHelper trackingHelper;
        private final OnBoardingHelper onBoardingHelper;
        private final ItemsHelper itemsHelper;
        private final AppHelper appHelper;
        private final Application application;
        private final SharedPreferences sharedPreferences;
        private CheckNewAppVersion checkNewAppVersionTask;
        /**
         * Set to true when the doctor profile request fails. checkSession's runnable reads it when
         * it runs, passes it to processSession and then resets it, so a true value affects exactly
         * one session pass.
         */
        private boolean initData = false;
        /**
         * Holds the incoming brand id captured by continueBranding. saveBrandingToServer sends it
         * only while it is not blank and sets it to null after a successful save.
         */
        private String brandId;
        /**
         * Set by login and loginWithFacebook. In processPrimaryJournal with initData false, a true
         * value skips the sync steps once and is then cleared.
         */
        private boolean justLoggedIn = false;
        private boolean showDialogUpdate = true;
        /**
         * Collects data from separate paths before it is sent: continueBranding sets the
         * prescription code, and a successful email login adds the email and password.
         * saveBrandingToServer posts it.
         */
        private SaveBrandingRequest saveBrandingRequest = new SaveBrandingRequest();
        /**
         * Static, so it is shared by every presenter in the process. Only the first checkSession
         * call with an invalid session waits 1500 ms; every later call waits 0 ms.
         */
        private static boolean firstLoad = true;
        private CallbackManager callbackManager;
        /**
         * Facebook read permissions requested by loginWithFacebook.
         */
        private List<String> permissionNeeds = Arrays.asList("public_profile", "email");
        private FirebaseAnalytics firebaseAnalytics;
        /**
         * Keeps the current update dialog so that dropView, cancelCheckUpdate, the CheckAppUpdate
         * handler and showOnBoardingScreen can dismiss it and null the field.
         */
        private MaterialDialog updateDialog;

        /**
         * brandingId is the unqualified String provided by LandingScreen.Module, so it is either
         * "DEFAULT" or a non-blank doctor id.
         */
        @Inject
        public Presenter(Flow flow, ActionBarPresenter actionBarPresenter, WindowOwnerPresenter windowOwnerPresenter,
                         ActivityResultRegistrar activityResultRegistrar, AuthHelper authHelper, UserHelper userHelper,
                         AppSession appSession, JournalHelper journalHelper, DoctorHelper doctorHelper,
                         BrandHelper brandHelper, PostHelper postHelper, CarePlanHelper carePlanHelper,
                         SettingsHelper settingsHelper, TrackingHelper trackingHelper, OnBoardingHelper onBoardingHelper,
                         ItemsHelper itemsHelper, AppHelper appHelper, String brandingId, SharedPreferences sharedPreferences,
                         RecipeHelper recipeHelper, Application application) {
            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.activityResultRegistrar = activityResultRegistrar;
            this.authHelper = authHelper;
            this.userHelper = userHelper;
            this.appSession = appSession;
            this.journalHelper = journalHelper;
            this.doctorHelper = doctorHelper;
            this.brandHelper = brandHelper;
            this.postHelper = postHelper;
            this.carePlanHelper = carePlanHelper;
            this.settingsHelper = settingsHelper;
            this.trackingHelper = trackingHelper;
            this.onBoardingHelper = onBoardingHelper;
            this.itemsHelper = itemsHelper;
            this.appHelper = appHelper;
            this.brandingId = brandingId;
            this.sharedPreferences = sharedPreferences;
            this.recipeHelper = recipeHelper;
            this.application = application;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // The landing layout is shown without a toolbar.
            actionBarPresenter.setConfig(ActionBarPresenter.Config.noToolbar());

            // Registration lets the @Subscribe methods receive CheckAppUpdate and
            // MainActivityVisibilityEvent. dropView unregisters, inside a try block.
            BusProvider.getInstance().register(this);

            // Each load creates a new CallbackManager. onActivityResult forwards results to it,
            // and registerCallback routes the outcome to this presenter's onSuccess, onCancel or
            // onError.
            this.callbackManager = CallbackManager.Factory.create();

            LoginManager.getInstance().registerCallback(callbackManager, this);

            firebaseAnalytics = FirebaseAnalytics.getInstance(getView().getContext());

            // When another brand is arriving, earlier screens are cleared from history before
            // branding continues.
            if (appSession.getIncomingBrand() != null) {
                LandingView.clearScreenHistory();
            }

            // Typed names are restored only when the "name" marker is present. onExitScope writes
            // that marker, and clearReferenece wipes the whole file after a successful login, so
            // names survive a scope exit but not a login.
            SharedPreferences prefs = getView().getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
            String restoredText = prefs.getString("name", null);
            if (restoredText != null) {
                getView().firstNameEditText.setText(prefs.getString("firstName", ""));
                getView().lastNameEditText.setText(prefs.getString("lastName", ""));
            }

            // Runs the version query on every load. A newer online version opens the update dialog
            // through checkAppVersion.
            checkAppUpdates();

            // Check whether the database tables have been created
            if (sharedPreferences.getBoolean(PREF_TABLES_NOT_EXISTS, true)) {
                // The query runs on the io scheduler and the result is handled on the main thread.
                // Success clears the flag so the probe does not run again. A "no such table"
                // failure clears the flag, deletes "database.db" and restarts the process with
                // ProcessPhoenix. Any other error leaves the flag set, so the probe runs again on
                // the next load.
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        SugarDb sugarDB = SugarContext.getSugarContext().getSugarDb();
                        Cursor cursor = sugarDB.getDB().rawQuery("Select * from Users", null);
                        if (cursor != null) {
                            cursor.close();
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        Timber.d("Tables Created");
                        sharedPreferences.edit().putBoolean(PREF_TABLES_NOT_EXISTS, false).commit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage().contains("no such table")) {
                            sharedPreferences.edit().putBoolean(PREF_TABLES_NOT_EXISTS, false).commit();
                            // Delete the database when its tables are missing, then restart the app
                            getApplication().getApplicationContext().deleteDatabase("database.db");
                            Timber.d("Database Deleted" + e, e);
                            Timber.d("Restart App", e);
                            ProcessPhoenix.triggerRebirth(getApplication().getApplicationContext());
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
            }

            // Check if this is the first app open
            if (sharedPreferences.getBoolean(PREF_FIRST_APP_OPEN, true)) {
                // This Observable emits only when the query returns a cursor, and it never
                // completes. Its single emission triggers displayButtons on the main thread, and
                // both success and exception record the first open. A first open therefore gets
                // its buttons here rather than from the session error paths, which wait for this
                // flag to be false.
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Try to get Cursor to check if table Users exist
                        try {
                            SugarDb sugarDB = SugarContext.getSugarContext().getSugarDb();
                            Cursor cursor = sugarDB.getDB().rawQuery("Select * from Users", null);
                            if (cursor != null) {
                                subscriber.onNext(null);
                                cursor.close();

                                // Record the first app open
                                sharedPreferences.edit().putBoolean(PREF_FIRST_APP_OPEN, false).commit();
                            }
                        } catch (Exception e) {
                            Timber.d("Error Cursor", e);

                            sharedPreferences.edit().putBoolean(PREF_FIRST_APP_OPEN, false).commit();

                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        displayButtons();
                    }
                });
            }

            // Clears the onboarding flag first, because showMainScreen and showOnBoardingScreen do
            // nothing while it is set.
            onBoardingHelper.setIsOnboarding(false);

            // Starts the chain initBranding, then applyBranding, then either getDoctorBranding or
            // checkSession, which decides whether to navigate away or show the auth buttons.
            initBranding();
            getView().initScreenMode();
        }

        /**
         * Runs itemsHelper.getCityFromDb on the io scheduler. The Observable emits nothing and
         * never completes, and an error is only logged.
         */
        private void initializeLocalDBCities() {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    itemsHelper.getCityFromDb();
                }
            }).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Timber.d("ContentActivity.getCityFromDb");
                }
            }).subscribeOn(Schedulers.io()).subscribe();

        }

        /**
         * Saves the current first and last name together with the "name" marker so the next onLoad
         * fills the fields again.
         */
        @Override
        protected void onExitScope() {

            SharedPreferences.Editor editor = getView().getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putString("firstName", getView().getFirstName());
            editor.putString("lastName", getView().getLastName());
            editor.putString("name", "restore");

            editor.commit();


            super.onExitScope();
        }

        @Override
        public void dropView(LandingView view) {

            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception ex) {
                Timber.w(ex, "Failed to unregister from the event bus.");
            }

            try {
                // Ends the Facebook session whenever the view goes away. loginWithFacebook also
                // clears the current token before it starts a new login.
                LoginManager.getInstance().logOut();
            } catch (Exception ex) {
                Timber.w(ex, "Failed log out LoginManager Facebook.");
            }

            super.dropView(view);

            // Deferred by 500 ms on the handler. It cancels a running version-check task and
            // dismisses the update dialog, then nulls both fields so a later check starts from
            // nothing. The steps match cancelCheckUpdate.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (checkNewAppVersionTask != null && !checkNewAppVersionTask.isCancelled()) {
                        checkNewAppVersionTask.cancel(true);
                        checkNewAppVersionTask = null;
                    }

                    if (updateDialog != null) {
                        updateDialog.dismiss();
                        updateDialog = null;
                    }
                }
            }, 500);
        }

        @Override
        public void onEnterScope(MortarScope scope) {
            super.onEnterScope(scope);
            // Receive activity results so they reach the Facebook callback manager.
            activityResultRegistrar.register(scope, this);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // callbackManager is created in onLoad; a result that comes before it is dropped.
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }

        /**
         * Facebook login flow. The Graph "me" request only logs its response. Separately, the
         * Facebook token is exchanged for an app token, that token is refreshed at once, and only
         * the refreshed token is saved before the user is fetched. Unlike email login, this path
         * neither clears the stored names nor fills saveBrandingRequest with credentials.
         */
        @Override
        public void onSuccess(LoginResult loginResults) {

            showDialogUpdate = false;

            showProgress(R.string.login_progress);

            Timber.d("Facebook access token received");

            // request the user's profile fields, including email, from the facebook graph API

            GraphRequest request = GraphRequest.newMeRequest(
                    loginResults.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(
                                JSONObject object,
                                GraphResponse response) {

                            Timber.d("Facebook user: " + response.toString());

                        }
                    });

            // Requests these profile fields, but the callback above only logs the response, so
            // none of them is used here.
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email,gender,birthday");
            request.setParameters(parameters);
            request.executeAsync();

            authHelper.getAccessTokenExternal(AuthHelper.ExternalProvider.FACEBOOK, loginResults.getAccessToken().getToken(), new Observer<AccessToken>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    hideProgress();

                    handleResponseError(e);

                }

                @Override
                public void onNext(AccessToken accessToken) {
                    // The login progress dialog is replaced by the spinner while the refresh runs.
                    // validResponse shows its own error when the token is null or carries an
                    // error.
                    hideProgress();
                    if (validResponse(accessToken)) {
                        displayProgress();

                        // The refresh happens immediately and only its result is kept. A refresh
                        // failure goes through handleResponseError just like an exchange failure.
                        authHelper.refreshToken(accessToken.getRefreshToken(), new Observer<AccessToken>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                                handleResponseError(e);
                            }

                            @Override
                            public void onNext(AccessToken accessToken) {
                                // getCurrentUser decides where to navigate next. The post-type
                                // load runs alongside it and does not affect navigation.
                                if (validResponse(accessToken)) {
                                    authHelper.saveAccessToken(accessToken);
                                    getCurrentUser();
                                    initPosTypes();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("ofwwatch_authtype", "Existing");
                                    trackingHelper.trackState("ofwwatch_auth", bundle);
                                }
                            }
                        });


                    }
                }
            });

        }

        @Override
        public void onCancel() {
            // Without a network connection a cancelled login is most likely a failed one, so the
            // offline message is shown instead of the cancelled message.
            Timber.w("Facebook login cancelled");
            if (getView() != null && !Networks.hasActiveConnection(getView().getContext())) {
                showError(R.string.no_internet_connection_dialog_message_1);
            } else if (getView() != null) {
                getView().showDialog(null, getView().getString(R.string.facebook_login_cancelled_message));
            }
        }

        @Override
        public void onError(FacebookException exception) {
            Timber.e(exception, "Facebook login failed error");
            if (getView() != null) {
                getView().showErrorDialog(R.string.facebook_login_failure_message);
            }
        }

        /**
         * The immediate form of the cleanup that dropView defers: it cancels a running
         * version-check task and dismisses the update dialog, nulling both fields.
         */
        private void cancelCheckUpdate() {
            if (checkNewAppVersionTask != null && !checkNewAppVersionTask.isCancelled()) {
                checkNewAppVersionTask.cancel(true);
                checkNewAppVersionTask = null;
            }

            if (updateDialog != null) {
                updateDialog.dismiss();
                updateDialog = null;
            }
        }

        public Flow getFlow() {
            return flow;
        }

        /**
         * May return null when no activity owns the window. checkAppVersion guards for this case.
         */
        public Activity getActivity() {
            return windowOwnerPresenter.getActivity();
        }

        public Application getApplication() {
            return application;
        }

        /**
         * Uses the brand cached in the session when there is one. Otherwise it fetches the active
         * brand, and both outcomes continue to applyBranding; an error stores null, so the default
         * path can still be taken.
         */
        public void initBranding() {

            if (appSession.getActiveBrand() == null) {
                brandHelper.getActiveBrand(new Observer<Brand>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        appSession.setActiveBrand(null);
                        applyBranding();
                    }

                    @Override
                    public void onNext(Brand brand) {
                        appSession.setActiveBrand(brand);
                        applyBranding();
                    }
                });
            } else {
                applyBranding();
            }

        }

        /**
         * Only the default screen with neither an incoming nor an active brand goes straight to
         * the session check. For example, LandingScreen("D7", uuid) always loads the doctor's
         * branding, even when the session holds no brand.
         */
        private void applyBranding() {
            if ("DEFAULT".equals(brandingId) && appSession.getIncomingBrand() == null && appSession.getActiveBrand() == null) {
                // display authentication buttons
                checkSession();
            } else {
                getDoctorBranding();
            }
        }

        /**
         * Picks the doctor id in this order: an explicit branding id on the screen, then the
         * active brand's id, then the user's stored branding id. For example, on a DEFAULT screen
         * with active brand "B1" the id is "B1". A blank result skips branding and goes straight
         * to the session check.
         */
        private void getDoctorBranding() {

            String doctorId = null;

            if (!"DEFAULT".equals(brandingId)) {
                doctorId = brandingId;
            } else if (appSession.getActiveBrand() != null) {
                doctorId = appSession.getActiveBrand().getId();
            } else if (!Strings.isBlank(appSession.getUser().getBrandingId())) {
                doctorId = appSession.getUser().getBrandingId();
            }

            if (!Strings.isBlank(doctorId)) {
                doctorHelper.getDoctorProfile(doctorId, new Observer<Doctor>() {
                    @Override
                    public void onCompleted() {
                        // Completion only hides the spinner. The navigation decision is made in
                        // onNext and onError.
                        if (getView() != null)
                            getView().hideSpinner();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed profile load marks initData, so the following session pass runs
                        // the full first-time data setup in processPrimaryJournal.
                        Timber.w(e, "Error");
                        initData = true;
                        checkSession();
                    }

                    @Override
                    public void onNext(Doctor doctor) {

                        // Shows the brand, persists it, and then either continues the
                        // incoming-brand flow after 1 s when the session is valid and a view is
                        // attached, or falls back to the normal session check.
                        processBranding(doctor);

                        saveBranding();

                        if (appSession.getIncomingBrand() != null && appSession.isValid() && getView() != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    continueBranding();
                                }
                            }, 1000);
                        } else {
                            checkSession();
                        }
                    }
                });
            } else {
                //display default buttons if branding Id is invalid
                checkSession();
            }

        }

        /**
         * Persists the active brand, or the incoming brand when there is no active one. Results
         * and errors are ignored.
         */
        private void saveBranding() {

            Brand brand = new Brand();

            if (appSession.getActiveBrand() != null) {
                brand = appSession.getActiveBrand();
            } else {
                brand = appSession.getIncomingBrand();
            }

            brandHelper.saveBrand(brand, new Observer<Brand>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Brand brand) {

                }
            });

        }

        /**
         * A null doctor only hides the spinner. Otherwise the view shows the brand, and the
         * onboarding and main-screen images sized for this display are fetched in advance so the
         * next screens load them from Glide's cache.
         */
        private void processBranding(Doctor doctor) {

            if (doctor == null) {
                getView().hideSpinner();
                return;
            }

            // When no activity is available, the metrics are never filled, so widthPixels and
            // heightPixels stay 0 when the image URLs are built.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (windowOwnerPresenter.getActivity() != null)
                windowOwnerPresenter.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            if (getView() != null) {
                getView().displayDoctorBrand(doctor, displayMetrics);
            }

            if (doctor.getAppConfig() != null) {

                final String onboardingImageUrl = doctor.getAppConfig().getOnboardingFitUrl(displayMetrics.widthPixels, displayMetrics.heightPixels);
                if (!Strings.isBlank(onboardingImageUrl)) {
                    Glide.with(application).load(onboardingImageUrl).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            Timber.d("pre-downloading onboarding image success: " + onboardingImageUrl);
                        }
                    });
                }

                final String mainScreenImageUrl = doctor.getAppConfig().getMainScreenFitUrl(displayMetrics.widthPixels, displayMetrics.heightPixels);
                if (!Strings.isBlank(mainScreenImageUrl)) {
                    Glide.with(application).load(mainScreenImageUrl).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            Timber.d("pre-downloading onboarding image success: " + mainScreenImageUrl);
                        }
                    });
                }

            }

        }

        /**
         * Compares the time since the stored check with the interval from resources. A missing
         * timestamp reads as 0, so the difference is the full current time and the check is due.
         */
        private boolean shouldCheckForAppUpdates() {
            long diffFromLastCheck = System.currentTimeMillis() - sharedPreferences.getLong(PREF_LAST_APP_UPDATE_CHECK, 0);
            Timber.d("diffFromLastCheck ? " + diffFromLastCheck);
            return diffFromLastCheck > application.getResources().getInteger(R.integer.update_app_reminder_interval_millis);
        }

        /**
         * Only the first check in the process, and only with an invalid session, waits 1500 ms.
         * The runnable reads initData when it runs, not when it is posted, then resets it and
         * firstLoad. Without a view the same steps run synchronously.
         */
        private void checkSession() {

            long delay = 0;
            if (firstLoad && !appSession.isValid()) {
                delay = 1500;
            }

            if (getView() == null) {
                processSession(initData);
                firstLoad = false;
                initData = false;
            } else {
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        processSession(initData);
                        firstLoad = false;
                        initData = false;
                    }
                }, delay);
            }
        }

        /**
         * Asks for the latest published version under a fixed app key. A blank answer is ignored
         * and errors are only logged, so a failure never shows a dialog.
         */
        private void checkAppUpdates() {
            appHelper.getAppLatestVersion("ofwwatch_android", new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Error fetching App Latest Version");
                }

                @Override
                public void onNext(String appVersion) {
                    if (!Strings.isBlank(appVersion)) {
                        checkAppVersion(appVersion);
                    }
                }
            });
        }

        /**
         * A valid session goes straight to the primary journal, with no onboarding prompt.
         * Otherwise AuthHelper tries to restore a session, and its result is judged again through
         * appSession.isValid rather than by the returned token.
         */
        private void processSession(final boolean initData) {

            if (appSession.isValid()) {
                processPrimaryJournal(false, initData);
                if (getView() != null) {

                }
            } else {
                authHelper.checkSession(new Observer<AccessToken>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only show the buttons once the first app open has been recorded
                        if (!sharedPreferences.getBoolean(PREF_FIRST_APP_OPEN, true)) {
                            // Buttons appear here only after the first open has been recorded. On
                            // a first open the probe in onLoad shows them instead.
                            displayButtons();
                        }
                    }

                    @Override
                    public void onNext(AccessToken accessToken) {
                        if (appSession.isValid()) {
                            if (getView() != null)
                                getView().hideSpinner();
                            processPrimaryJournal(false, initData);
                        } else {
                            // Only show the buttons once the first app open has been recorded
                            if (!sharedPreferences.getBoolean(PREF_FIRST_APP_OPEN, true)) {
                                displayButtons();
                            }
                        }
                    }
                });
                if (getView() != null) {

                }
            }
        }

        /**
         * Does nothing when the bottom view is already visible. Because that check happens before
         * the 1 s delay, two calls within that second each schedule a display. With an incoming
         * brand and a valid session, branding continues after the same delay; otherwise the
         * buttons switch to Landing mode at once.
         */
        private void displayButtons() {
            if (getView() != null && !getView().isBottomViewVisible()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().showBottomView();
                            getView().hideSpinner();
                        }
                    }
                }, 1000);

                if (appSession.getIncomingBrand() != null && appSession.isValid()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            continueBranding();
                        }
                    }, 1000);
                } else {
                    getView().switchButtons(LandingView.ButtonMode.Landing);
                }

            }
        }

        /**
         * A showDialog event runs the version check again. Any other event stops a running check
         * and closes the dialog, the same steps as cancelCheckUpdate.
         */
        @Subscribe
        public void onCheckAppVersionUpdate(CheckAppUpdate event) {
            if (event.isShowDialog()) {
                checkAppUpdates();
            } else {
                // stop checking
                if (checkNewAppVersionTask != null && !checkNewAppVersionTask.isCancelled()) {
                    checkNewAppVersionTask.cancel(true);
                    checkNewAppVersionTask = null;
                }

                // hide dialog
                if (updateDialog != null) {
                    updateDialog.dismiss();
                    updateDialog = null;
                }
            }
        }

        /**
         * Swaps the auth buttons for the spinner while a login request continues.
         */
        private void displayProgress() {
            if (getView() != null) {
                getView().hideBottomView();
                getView().showSpinner();
            }
        }

        /**
         * Ensures the user has a primary journal. On success it stamps the care-plan update time,
         * starts paging the journal's care plans and then chooses a setup set: initData runs the
         * full first-time setup; otherwise a session that was not just logged in runs integrity,
         * profile, bookmark, chat-info and personal care-plan syncs; a fresh login skips them
         * once. It then goes to onboarding or to the main screen.
         */
        private void processPrimaryJournal(final boolean promptOnboarding, final boolean initData) {

            journalHelper.processPrimaryJournal(new Observer<Journal>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error");
                    if (!sharedPreferences.getBoolean(PREF_FIRST_APP_OPEN, true)) {
                        displayButtons();
                    }
                }

                @Override
                public void onNext(Journal journal) {

                    // Written to the sync service's own preferences, presumably so that service
                    // can tell when care plans were last refreshed.
                    JournalCarePlanSyncService.getSharedPreferences(application).edit()
                            .putLong("last_careplan_update", System.currentTimeMillis())
                            .apply();

                    initJournalCarePlans(journal);

                    if (initData) {
                        syncBookmarks();
                        checkPersonalCareplanJournal();
                        checkAndInvitePrescriberAsCareTeamMember(journal);
                        initRecipes();
                        initGarneVanInfo();
                    } else {
                        if (!justLoggedIn) {
                            checkJournalCarePlanDataIntegrity(journal);
                            checkUserProfileSyncStatus();
                            syncBookmarks();
                            initGarneVanInfo();

                            checkPersonalCareplanJournal();
                        } else {
                            justLoggedIn = false;
                        }
                    }

                    if (promptOnboarding) {
                        promptOnboarding();
                    } else {
                        showMainScreen();
                    }
                }
            });

        }


        /**
         * Looks up, on the io scheduler, a local journal care plan whose CARE_PLAN_ID matches the
         * user's care plan. A match starts the sync service right away; no match (null) fetches
         * the personal care plans from the API first. Users without a care plan id are skipped.
         */
        private void checkPersonalCareplanJournal() {
            if (appSession != null && appSession.getUser() != null && !Strings.isBlank(appSession.getUser().getCareplanId())) {
                Observable.create(new Observable.OnSubscribe<JournalCarePlan>() {
                    @Override
                    public void call(Subscriber<? super JournalCarePlan> subscriber) {
                        JournalCarePlan journalCarePlan = Select.from(JournalCarePlan.class).where(Condition.
                                prop("CARE_PLAN_ID")
                                .eq(appSession.getUser().getCareplanId())).first();
                        subscriber.onNext(journalCarePlan);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JournalCarePlan>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("error", e);
                    }

                    @Override
                    public void onNext(JournalCarePlan journalCarePlan) {
                        // Checks Db if there is a journal careplan entry for the user's careplan
                        if (journalCarePlan != null) {
                            syncPersonalCareplan();
                        } else {
                            // if it does not exist, try to get the personal careplans via api
                            getPersonalCareplan();
                        }
                    }
                });
            }
        }

        /**
         * Needs the user's journal id. The fetched plans are saved, and only a completed save
         * starts the personal care-plan sync. API and save errors are ignored.
         */
        private void getPersonalCareplan() {
            if (appSession != null && appSession.getUser() != null && !Strings.isBlank(appSession.getUser().getJournalId())) {
                carePlanHelper.getJournalPersonalCarePlansFromApi(appSession.getUser().getJournalId(), new Observer<GetJournalCarePlans>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GetJournalCarePlans getJournalCarePlans) {
                        carePlanHelper.saveJournalCarePlans(getJournalCarePlans.getJournalCarePlans(), new Observer<Void>() {
                            @Override
                            public void onCompleted() {
                                syncPersonalCareplan();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
                    }
                });
            }
        }


        /**
         * Asks the care-plan sync service to check the stored care plans of this journal. The
         * operation and journal id travel as intent extras.
         */
        private void checkJournalCarePlanDataIntegrity(Journal journal) {
            Intent serviceIntent = new Intent(application, JournalCarePlanSyncService.class);
            serviceIntent.putExtra("operation", "check_integrity");
            serviceIntent.putExtra("journal_id", journal.getId());
            application.startService(serviceIntent);
        }

        /**
         * Queues a profile upload in SyncService with an empty JSON object as its data.
         */
        private void checkUserProfileSyncStatus() {
            Intent syncService = new Intent(application, SyncService.class);
            syncService.putExtra("type", "sync_up_user_profile");
            syncService.putExtra("data", "{}");
            application.startService(syncService);
        }

        /**
         * Requires a non-null incoming brand, which it reads without a check. It records the brand
         * id and prescription code for a later server save, persists the brand, accepts the
         * prescription, and then either sets up a new journal with onboarding or refreshes an
         * existing journal and opens the main screen.
         */
        public void continueBranding() {

            if (getView() != null) {
                getView().hideBottomView();
                getView().showSpinner();
            }

            brandId = appSession.getIncomingBrand().getId();
            saveBrandingRequest.setCode(appSession.getIncomingBrand().getPrescriptionId());

            brandHelper.saveBrand(appSession.getIncomingBrand(), new Observer<Brand>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed save drops the incoming brand so it is not retried. A valid session
                    // without a primary journal then creates one and prompts onboarding; any other
                    // case reruns the session check with full initialisation.
                    Timber.w(e, "Error");
                    appSession.setIncomingBrand(null);
                    if (appSession.isValid() && appSession.getPrimaryJournal() == null) {
                        processPrimaryJournal(true, true);
                    } else {
                        processSession(true);
                    }
                }

                @Override
                public void onNext(Brand brand) {

                    // accept incoming brand prescription
                    AcceptBrandPrescription prescription = new AcceptBrandPrescription();
                    // On release builds CODENAME holds "REL" while RELEASE holds the user-visible
                    // version string, so both are sent.
                    String device = Build.MANUFACTURER + " " + Build.MODEL;
                    String os = Build.VERSION.CODENAME;
                    String osVersion = Build.VERSION.RELEASE;
                    prescription.setDevice(device);
                    prescription.setOs(os);
                    prescription.setOsVersion(osVersion);
                    prescription.setIsAccepted(true);
                    prescription.setHasBranded(brand.isActive());

                    Timber.d("accept prescription: " + prescription.debugContents());

                    // The result is only logged, so navigation below does not wait for the
                    // acceptance to finish.
                    brandHelper.acceptBrandPrescription(appSession.getIncomingBrand().getPrescriptionId(), prescription, new Observer<BaseResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Error");
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {

                            if (baseResponse != null && !baseResponse.hasError()) {
                                Timber.d("Successfully accepted the brand prescription via API");
                            }
                        }
                    });

                    // The branding is pushed to the server only for a logged-in user whose active
                    // brand is not yet synced and who has no branding id. In any other case the id
                    // is only recorded on the session's user.
                    if (appSession.isValid() && !appSession.getActiveBrand().getIsSync() && appSession.getUser() != null && Strings.isBlank(appSession.getUser().getBrandingId())) {
                        saveBrandingToServer(brand);
                    } else {
                        appSession.getUser().setBrandingId(brand.getId());
                    }

                    // Cleared before navigating so that later displayButtons or onLoad passes do
                    // not start this flow a second time.
                    appSession.setIncomingBrand(null);

                    if (appSession.isValid()) {
                        if (appSession.getPrimaryJournal() == null) {
                            processPrimaryJournal(true, true);
                        } else {
                            // With a journal already present, dashboard cards are cleared so the
                            // main screen rebuilds them for the new brand's care plans.
                            DashboardScreen.Presenter.clearCurrentCards();
                            initJournalCarePlans(appSession.getPrimaryJournal());
                            initRecipes();
                            showMainScreen();
                        }
                    } else {
                        processSession(false);
                    }
                }
            });

        }

        /**
         * Goes to onboarding whether or not a view is attached.
         */
        public void promptOnboarding() {
            if (getView() != null) {
                showOnBoardingScreen();
            } else {
                showOnBoardingScreen();
            }
        }

        /**
         * Skipped while onboarding is active. Otherwise it requests the user again, clears history
         * and replaces the back stack with the main screen for the session's primary journal.
         */
        public void showMainScreen() {

            if (!onBoardingHelper.isOnboarding()) {

                getUSerFromApi();

                LandingView.clearScreenHistory();

                flow.replaceTo(new MainScreen(appSession.getPrimaryJournal()));
            }
        }

        /**
         * Dismisses a visible update dialog first so it is not left over the next screen. The
         * landing class name passed to OnBoardingScreen tells it which screen it came from.
         */
        public void showOnBoardingScreen() {

            if (getView() != null && updateDialog != null) {
                updateDialog.dismiss();
                updateDialog = null;
            }

            if (!onBoardingHelper.isOnboarding()) {
                LandingView.clearScreenHistory();
                flow.replaceTo(new OnBoardingScreen(LandingScreen.class.getName()));
            }
        }

        /**
         * Clearing the current Facebook token makes the login start over. The result arrives
         * through onActivityResult, the CallbackManager and then onSuccess. justLoggedIn is set
         * before that result arrives.
         */
        public void loginWithFacebook() {
            com.facebook.AccessToken.setCurrentAccessToken(null);
            LoginManager.getInstance().logInWithReadPermissions(windowOwnerPresenter.getActivity(), permissionNeeds);
            justLoggedIn = true;
        }

        /**
         * Registers with the typed email as both email and username, then signs the user in with
         * the same password. When the server reports EmailAlreadyExists, it logs in with those
         * credentials instead of failing.
         */
        public void register() {

            showProgress(R.string.sign_up_progress);

            final UserRegister userRegister = new UserRegister();

            userRegister.setFirstName(getView().getFirstName());
            userRegister.setLastName(getView().getLastName());
            userRegister.setEmail(getView().getSignUpEmail());
            userRegister.setUsername(getView().getSignUpEmail());
            userRegister.setPassword(getView().getSigupPassword());

            userHelper.register(userRegister, new Observer<User>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideProgress();
                    // Only a RetrofitError can carry a parsed error body. Other throwables, and a
                    // body that cannot be parsed, fall back to the generic error handling.
                    if (!(e instanceof RetrofitError)) {
                        handleResponseError(e);
                        return;
                    }
                    RetrofitError error = (RetrofitError) e;
                    BaseResponse errorResponse = (BaseResponse) error.getBodyAs(BaseResponse.class);
                    if (errorResponse == null) {
                        handleResponseError(e);
                        return;
                    }
                    if (errorResponse.hasError() && "EmailAlreadyExists".equals(errorResponse.getError().getErrorException())) {
                        login(userRegister.getUsername(), userRegister.getPassword());
                    } else {
                        showError(errorResponse.getErrorMessage());
                    }
                }

                @Override
                public void onNext(User user) {

                    // validResponse shows its own dialog when the user is null or has an error, so
                    // only a clean response signs the user in.
                    if (validResponse(user)) {
                        // immediately signin user
                        login(user.getUserEmail(), userRegister.getPassword());
                        trackingHelper.trackState("ofw_registration");
                    }
                }
            });
        }

        public void loginWithEmail() {
            login(getView().getLoginEmail(), getView().getLoginPassword());
        }

        /**
         * Exchanges the credentials for a token, refreshes it, and only then saves the token and
         * fetches the user. The password is kept in saveBrandingRequest so saveBrandingToServer
         * can send it later.
         */
        public void login(final String username, final String password) {

            showProgress(R.string.login_progress);

            authHelper.getAccessToken(username, password, new Observer<AccessToken>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideProgress();
                    handleResponseError(e);
                }

                @Override
                public void onNext(AccessToken accessToken) {

                    Bundle bundle = new Bundle();
                    // Whether the user counts as "New" is judged from the user already held in the
                    // session when the token arrives; the new user has not been fetched yet.
                    bundle.putString("ofwwatch_authtype", userHelper.isUserNew(appSession.getUser()) ? "New" : "Existing");
                    trackingHelper.trackState("ofwwatch_login", bundle);

                    if (validResponse(accessToken)) {
                        displayProgress();

                        authHelper.refreshToken(accessToken.getRefreshToken(), new Observer<AccessToken>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                                handleResponseError(e);
                            }

                            @Override
                            public void onNext(AccessToken accessToken) {
                                if (validResponse(accessToken)) {
                                    // Wipes the stored names after a successful login so the
                                    // sign-up fields are not filled again on the next load.
                                    clearReferenece();
                                    authHelper.saveAccessToken(accessToken);
                                    getCurrentUser();
                                    initPosTypes();

                                    saveBrandingRequest.setEmail(username);
                                    saveBrandingRequest.setPassword(password);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("ofwwatch_authtype", "Existing");
                                    trackingHelper.trackState("ofwwatch_auth", bundle);
                                }
                            }
                        });


                    }
                }
            });
            // Set right after the request starts, not after it succeeds, so a failed login still
            // leaves the flag set.
            justLoggedIn = true;
        }

        /**
         * Carries the typed email over to the reset form before switching modes.
         */
        public void forgotPassword(String email) {
            getView().setForgotEmail(email);
            getView().switchScreenMode(LandingView.ScreenMode.ForgotPassword);
        }

        /**
         * Stores the fetched user and pre-downloads the avatar, then picks one of three paths. An
         * unsynced active brand, or a user branding id that differs from the active brand, becomes
         * the incoming brand and reloads this screen. Otherwise the journal is set up with
         * onboarding.
         */
        private void getCurrentUser() {

            showProgress(R.string.loading);

            userHelper.getMe(new Observer<User>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideProgress();
                    handleResponseError(e);
                }

                @Override
                public void onNext(final User user) {

                    initGarneVanInfo();

                    if (validResponse(user)) {
                        appSession.setUser(user);

                        Timber.d("pre-downloading user avatar: " + user.getAvatar());
                        if (!Strings.isBlank(user.getAvatar())) {
                            Glide.with(application).load(user.getAvatar()).downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                    Timber.d("pre-downloading user avatar success " + user.getAvatar());
                                }
                            });
                        }


                        LandingView.clearScreenHistory();
                        // An unsynced active brand becomes the incoming brand. The reload passes
                        // the user's branding id; if that id is blank the new screen is DEFAULT,
                        // and getDoctorBranding then uses the active brand's id.
                        if (appSession.getActiveBrand() != null && !appSession.getActiveBrand().getIsSync()) {
                            carePlanHelper.preDownloadCarePlans(appSession.getActiveBrand().getId());
                            Brand brand = new Brand(appSession.getActiveBrand().getId(), appSession.getActiveBrand().getPrescriptionId(), Brand.Type.Doctor, false);
                            appSession.setIncomingBrand(brand);
                            flow.replaceTo(new LandingScreen(user.getBrandingId(), UUID.randomUUID().toString()));
                        } else if (!Strings.isBlank(user.getBrandingId()) && (appSession.getActiveBrand() == null || !appSession.getActiveBrand().getId().equals(user.getBrandingId()))) {
                            // Example: the user's branding id is "D7" and no brand is active. Care
                            // plans for "D7" are fetched in advance, and LandingScreen("D7", uuid)
                            // loads D7's branding and then runs continueBranding.
                            carePlanHelper.preDownloadCarePlans(user.getBrandingId());
                            Brand brand = new Brand(user.getBrandingId(), user.getPrescriptionId(), Brand.Type.Doctor, false);
                            appSession.setIncomingBrand(brand);
                            flow.replaceTo(new LandingScreen(user.getBrandingId(), UUID.randomUUID().toString()));
                        } else {
                            // The user already matches the active brand, or has no branding, so no
                            // reload is needed and the journal setup runs with the onboarding
                            // prompt.
                            processPrimaryJournal(true, true);
                        }
                    }
                }
            });
        }

        /**
         * Shows at most one message and returns false for a null or errored response. A null
         * response is reported as offline when there is no connection and as an unknown error
         * otherwise.
         */
        private boolean validResponse(BaseResponse baseResponse) {
            boolean valid = true;
            if (baseResponse == null) {
                valid = false;
                if (getView() != null && !Networks.hasActiveConnection(getView().getContext())) {
                    showError(R.string.no_internet_connection_dialog_message_1);
                } else {
                    showError(R.string.unknown_error);
                }
            } else if (baseResponse.hasError()) {
                valid = false;
                // An existing-email error gets its own dialog and closes the progress dialog
                // directly instead of going through showError.
                if (baseResponse.getError().getMessage().contains("email already exists")) {
                    getView().showExistingDialogBox();
                    hideProgress();
                } else if (baseResponse.getErrorMessage().contains("status") && baseResponse.getErrorMessage().contains("code")
                        && baseResponse.getErrorMessage().contains("401") ||
                        Strings.areEqual(baseResponse.getError().getType(), "INVALID_CLIENT")) {
                    // && binds tighter than ||, so this branch runs when the message contains
                    // "status", "code" and "401" together, or when the error type is
                    // INVALID_CLIENT. For example, a message holding only "401" falls through to
                    // the capitalised message.
                    showError(R.string.invalid_login_credentials);
                } else {
                    showError(StringUtils.capitalize(baseResponse.getErrorMessage()));
                }

            }

            return valid;
        }

        /**
         * A throwable that is not a RetrofitError fails the cast and lands in the catch block as
         * an unknown error. Network failures, a 401 status and every other status each get their
         * own message.
         */
        private void handleResponseError(Throwable e) {
            Timber.w(e, "Error");
            try {
                final RetrofitError error = (RetrofitError) e;
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    showError(R.string.no_internet_connection_dialog_message_1);
                } else if (error.getResponse() != null && error.getResponse().getStatus() == 401) {
                    showError(R.string.invalid_login_credentials);
                } else {
                    showError(R.string.generic_login_error_message);
                }
            } catch (Exception e1) {
                Timber.w(e1, "Error");
                showError(R.string.unknown_error);
            }
        }

        private void showProgress(int resId) {
            if (getView() != null) {
                getView().showProgressDialog(resId);
            }
        }

        private void hideProgress() {
            if (getView() != null) {
                getView().hideProgressDialog();
            }
        }

        /**
         * Closes any progress dialog before showing the error so the two are never on screen
         * together. Without a view, nothing is shown.
         */
        private void showError(String error) {
            if (getView() != null) {
                getView().hideProgressDialog();
                getView().showErrorDialog(error);
            }
        }

        private void showError(int resId) {
            if (getView() != null) {
                getView().hideProgressDialog();
                getView().showErrorDialog(resId);
            }
        }

        /**
         * An offline check comes first so the request is never sent without a connection; the
         * submit button is enabled again so the user can retry. Every outcome below also enables
         * the button again.
         */
        public void submitForgot(final String email) {
            if (getView() != null) {
                if (!Networks.hasActiveConnection(getView().getContext())) {
                    getView().showDialog(R.string.no_internet_connection_dialog_title_1,
                            R.string.no_internet_connection_dialog_message_1);
                    getView().submitButtton.setEnabled(true);
                    return;
                } else {
                    getView().showProgressDialog(R.string.submitting_request);
                }
            }

            authHelper.forgotPassword(email, new Observer<ForgotPasswordResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {

                        getView().hideProgressDialog();

                        // A timeout shows the no-internet dialog and then still falls through to
                        // the status check below.
                        if (e.getCause() instanceof SocketTimeoutException) {

                            if (getView() != null) {
                                getView().showDialog(R.string.no_internet_connection_dialog_title_1,
                                        R.string.no_internet_connection_dialog_message_1);
                            }
                        }

                        // 401 and 404 both mean the email was not found. Other failures show the
                        // raw exception message.
                        RetrofitError error = (RetrofitError) e;
                        if (error.getResponse() != null
                                && (error.getResponse().getStatus() == 401 || error.getResponse().getStatus() == 404)) {
                            getView().showErrorDialog(R.string.forgot_cant_find_email);
                        } else {
                            getView().showErrorDialog(e.getMessage());
                        }

                        getView().submitButtton.setEnabled(true);
                    }
                }

                @Override
                public void onNext(ForgotPasswordResponse forgotPasswordResponse) {
                    // Only a response whose result is exactly "success" counts as sent.
                    if (forgotPasswordResponse == null || !"success".equals(forgotPasswordResponse.getResult())) {

                        if (getView() != null) {
                            getView().hideProgressDialog();
                            getView().showErrorDialog(R.string.generic_error_message);
                            getView().submitButtton.setEnabled(true);
                        }

                    } else {

                        if (getView() != null) {
                            getView().hideProgressDialog();
                            // The email is formatted into the resource string, and the result is
                            // parsed as HTML so markup in that string is rendered. Pressing OK
                            // moves the form back to login mode.
                            String sentEmail = String.format(getView().getResources().getString(R.string.we_sent_email), email);
                            final CharSequence boldSentEmail = Html.fromHtml(sentEmail);
                            getView().showConfirmDialog(application.getResources().getString(R.string.email_sent),
                                    boldSentEmail, application.getResources().getString(R.string.Ok), null, new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            super.onPositive(dialog);
                                            getView().submitButtton.setEnabled(true);
                                            getView().switchScreenMode(LandingView.ScreenMode.Login);
                                        }
                                    });

                        }

                    }
                }
            });
        }

        /**
         * Falls back to the bundled post_types.json when the API fails, reports an error or
         * returns no post types. A successful non-empty response is not saved here.
         */
        private void initPosTypes() {
            postHelper.getPostTypesFromApi(new Observer<PostTypesResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    try {
                        initPostTypesFromAsset();
                    } catch (Exception e1) {
                        Timber.w(e1, "Error");
                    }
                }

                @Override
                public void onNext(PostTypesResponse postTypesResponse) {

                    if (postTypesResponse == null || postTypesResponse.hasError()
                            || postTypesResponse.getPostTypes() == null
                            || postTypesResponse.getPostTypes().isEmpty()) {
                        initPostTypesFromAsset();
                    }

                }
            });
        }

        /**
         * Needs an attached view for its context. The onError caller wraps it in try, while the
         * onNext caller does not. Save results are ignored.
         */
        private void initPostTypesFromAsset() {
            postHelper.savePostTypes(AssetsUtil.getAllPostTypes("post_types.json", getView().getContext()), new Observer<Void>() {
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
        }

        /**
         * Paging always starts at page 1. A null journal starts nothing, not even the brand
         * care-plan download.
         */
        private void initJournalCarePlans(Journal journal) {
            if (journal != null) {
                Timber.d("getting journal care plans from api. . .");
                getJournalCarePlans(1, journal);
            }
        }

        /**
         * Fetches pages of 20. Each page is saved before the next is requested, and a failed save
         * still moves on. Every chain ends with exactly one preDownloadBrandCarePlans call,
         * reached on an API error, an error result or the last page.
         */
        private void getJournalCarePlans(final int page, final Journal journal) {
            carePlanHelper.getJournalCarePlansFromApi(journal.getId(), page, 20, new Observer<GetJournalCarePlans>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error");
                    preDownloadBrandCarePlans();
                }

                @Override
                public void onNext(final GetJournalCarePlans result) {
                    if (result != null && !result.hasError()) {

                        carePlanHelper.saveJournalCarePlans(journal, result.getJournalCarePlans(), new Observer<Void>() {
                            @Override
                            public void onCompleted() {
                                Timber.d("saving journal care plans completed. . .");
                                onJournalCarePlansSaved(result, journal);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "error on saving journal careplans");
                                onJournalCarePlansSaved(result, journal);
                            }

                            @Override
                            public void onNext(Void v) {

                            }
                        });

                    } else {
                        preDownloadBrandCarePlans();
                    }
                }
            });
        }

        /**
         * The next page number is read from the next link's "page" query parameter. For example,
         * "...?page=3" fetches page 3, while any value of 1 or less ends paging so the chain
         * cannot loop back to the start.
         */
        private void onJournalCarePlansSaved(GetJournalCarePlans getJournalCarePlansResponse, Journal journal) {
            if (getJournalCarePlansResponse.hasNext()) {
                int page = Numbers.parseInt(Uris.extractQueryParam(getJournalCarePlansResponse.getNextLink(), "page"));
                if (page > 1) {
                    getJournalCarePlans(page, journal);
                } else {
                    preDownloadBrandCarePlans();
                }
            } else {
                preDownloadBrandCarePlans();
            }
        }

        /**
         * Hands the download of new brand care plans to the sync service.
         */
        private void preDownloadBrandCarePlans() {
            Intent intent = new Intent(application, JournalCarePlanSyncService.class);
            intent.putExtra("operation", "download_new_careplans");
            application.startService(intent);
        }

        private void initRecipes() {
            recipeHelper.preDownloadRecommendedRecipes();
        }

        /**
         * Does nothing until continueBranding has set brandId. On success it clears brandId so the
         * request is sent only once, marks the brand as synced for this user, copies any returned
         * branding and prescription ids onto the session user, saves the brand through Sugar and
         * makes it active. Errors are ignored.
         */
        private void saveBrandingToServer(final Brand brand) {
            if (!Strings.isBlank(brandId)) {
                doctorHelper.saveBrandingToApi(brandId, saveBrandingRequest, new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(User user) {
                        brandId = null;
                        brand.setUserId(appSession.getUser().getId());
                        brand.setIsSync(true);
                        if (!Strings.isBlank(user.getBrandingId())) {
                            appSession.getUser().setBrandingId(user.getBrandingId());
                        }
                        if (!Strings.isBlank(user.getPrescriptionId())) {
                            appSession.getUser().setPrescriptionId(user.getPrescriptionId());
                        }
                        SugarRecord.save(brand);
                        appSession.setActiveBrand(brand);
                    }
                });
            }
        }

        /**
         * A user without branding invites the default doctor by display name and id. A branded
         * user invites their branding id with an empty display name. Both invites are physician
         * members, and their results are ignored.
         */
        private void checkAndInvitePrescriberAsCareTeamMember(final Journal journal) {
            if (journal != null && appSession.getUser() != null) {
                if (Strings.isBlank(appSession.getUser().getBrandingId())) {
                    doctorHelper.getDefaultDoctor(new Observer<Doctor>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Doctor doctor) {

                            if (doctor != null) {
                                journalHelper.inviteMember(journal,
                                        doctor.getDisplayName(),
                                        doctor.getId(),
                                        CareTeamMember.MemberType.Physician,
                                        true, new Observer<JournalInviteResponse>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(JournalInviteResponse journalInviteResponse) {

                                            }
                                        });
                            }

                        }
                    });
                } else {
                    journalHelper.inviteMember(journal,
                            "",
                            appSession.getUser().getBrandingId(),
                            CareTeamMember.MemberType.Physician,
                            true, new Observer<JournalInviteResponse>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(JournalInviteResponse journalInviteResponse) {

                                }
                            });
                }
            }
        }

        /**
         * Reads the PUBLIC care-plan items of this journal from the local database and
         * pre-downloads their placeholder images.
         */
        private void prepareSavedJournalCarePlans(Journal journal) {

            if (journal != null) {
                carePlanHelper.getJournalCarePlansItemsFromDB(journal.getId(), CarePlan.CarePlanType.PUBLIC.toString(),
                        new Observer<List<Item>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Failed to get journal care plan items.");
                            }

                            @Override
                            public void onNext(List<Item> items) {
                                Timber.d("item size --> " + items.size());
                                carePlanHelper.preDownloadCarePlanItemsPlaceholderImages(items);
                            }
                        });
            }

        }

        @Subscribe
        public void onMainActivityVisibility(final MainActivityVisibilityEvent event) {
        }

        /**
         * Maps each form mode to its tracking state name. A mode not listed here is not tracked.
         */
        public void onScreenSet(LandingView.ScreenMode screenMode) {

            switch (screenMode) {
                case Landing:
                    trackingHelper.trackState("Landing_Screen");
                    break;
                case SignUp:
                    trackingHelper.trackState("Sign_Up_Screen");
                    break;
                case Login:
                    trackingHelper.trackState("Login_Screen");
                    break;
                case ForgotPassword:
                    trackingHelper.trackState("Forgot_Password_Screen");
                    break;
            }

        }

        /**
         * goTo pushes onto the back stack, so the landing screen stays underneath, unlike the
         * replaceTo navigation used after login.
         */
        public void showSupportScreen(String email, String name) {
            flow.goTo(new SupportScreen(email, name));
        }

        /**
         * Clears the whole MY_PREFS_NAME file, including the "name" marker, so onLoad no longer
         * restores names, and empties both name fields.
         */
        public void clearReferenece() {

            SharedPreferences.Editor editor = getView().getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
            getView().firstNameEditText.setText("");

            getView().lastNameEditText.setText("");
            editor.clear();
            editor.commit();
        }

        /**
         * Prescribes the doctor's care plan when the journal is not enrolled, when the answer is
         * null, or when the enrollment check fails. It needs a brand with a doctor and a primary
         * journal.
         */
        private void subscribeToBrandCarePlan(final Brand brand) {
            if (brand != null && brand.getDoctor() != null && appSession.getPrimaryJournal() != null) {
                carePlanHelper.isJournalEnrolledToCarePlan(appSession.getPrimaryJournal().getId(),
                        brand.getDoctor().getCarePlanId(), new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Error");
                                subscribeToBrandCarePlan(brand.getDoctor().getCarePlanId());
                            }

                            @Override
                            public void onNext(Boolean enrolled) {
                                if (enrolled == null || !enrolled) {
                                    subscribeToBrandCarePlan(brand.getDoctor().getCarePlanId());
                                }
                            }
                        });
            }
        }

        /**
         * Reads the primary journal without a check, so callers must make sure it exists. The
         * steps are: prescribe, save locally, start with the current ISO date, and save again.
         * Each step runs only after the previous one succeeds.
         */
        private void subscribeToBrandCarePlan(final String carePlanId) {

            carePlanHelper.prescribeCarePlanToApi(carePlanId, appSession.getPrimaryJournal().getId(), true, new Observer<JournalCarePlan>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error");
                }

                @Override
                public void onNext(final JournalCarePlan journalCp) {
                    if (journalCp != null) {
                        carePlanHelper.saveJournalCarePlan(journalCp, new Observer<Void>() {
                            @Override
                            public void onCompleted() {
                                // Start Care Plan Prescription
                                String dateStarted = Dates.getCurrentISODate();
                                startCarePlanPrescription(dateStarted, journalCp);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Error");
                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
                    }
                }
            });

        }

        /**
         * Starts the prescribed plan on the server and saves the returned record. Errors are only
         * logged.
         */
        private void startCarePlanPrescription(String dateStarted, JournalCarePlan journalCarePlan) {
            if (journalCarePlan != null) {
                carePlanHelper.startCarePlanToApi(dateStarted, journalCarePlan.getId(), new Observer<JournalCarePlan>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error");
                    }

                    @Override
                    public void onNext(JournalCarePlan journalCp) {
                        if (journalCp != null) {
                            carePlanHelper.saveJournalCarePlan(journalCp, new Observer<Void>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Error");
                                }

                                @Override
                                public void onNext(Void aVoid) {

                                }
                            });
                        }
                    }
                });
            }
        }

        public void viewAboutApp() {
            flow.goTo(new AboutScreen(false));
        }

        /**
         * Requests the current user again. The response is not used here.
         */
        private void getUSerFromApi() {
            userHelper.getMe(new Observer<User>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(User user) {

                }
            });
        }

        /**
         * Queues a bookmark update in SyncService with an empty JSON object as its data.
         */
        private void syncBookmarks() {
            Intent intent = new Intent(application, SyncService.class);
            intent.putExtra("type", "bookmark_update");
            intent.putExtra("data", "{}");
            application.startService(intent);
        }

        /**
         * Queues the personal care-plan update in SyncService. It is reached from
         * checkPersonalCareplanJournal directly or after getPersonalCareplan saves plans.
         */
        private void syncPersonalCareplan() {
            Intent intent = new Intent(application, SyncService.class);
            intent.putExtra("type", "work_journal_update");
            intent.putExtra("data", "{}");
            application.startService(intent);
        }

        /**
         * Stores the chat info in the session for later screens. A failure is only logged and
         * leaves the session value as it was.
         */
        private void initGarneVanInfo() {
            userHelper.getGarneVanInfo(new Observer<GarneVanInfo>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Error getting rocket chat info");
                }

                @Override
                public void onNext(GarneVanInfo garneVanInfo) {
                    Timber.d("rocket chat info loaded");
                    appSession.setGarneVanInfo(garneVanInfo);
                }
            });
        }

        /**
         * Lets the view send tracking states through the presenter's tracking helper.
         */
        public void trackState(String name, Bundle bundle) {
            trackingHelper.trackState(name, bundle);
        }

        /**
         * Reads the installed versionName, or keeps "0" when no activity is available. Both
         * strings go through Numbers.onlyNumbers, and only a strictly larger online value opens
         * the dialog.
         */
        private void checkAppVersion(String onlineVersion) {
            String currentVersion = "0";
            try {
                if (getActivity() != null)
                    currentVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;

                if (onlineVersion != null && !onlineVersion.isEmpty() && (Numbers.onlyNumbers(currentVersion) < Numbers.onlyNumbers(onlineVersion))) {
                    showDialog(onlineVersion);
                }

            } catch (PackageManager.NameNotFoundException e) {
                Timber.e(e, "Error Get App Current Version");
            }
        }

        /**
         * Without a view no dialog is built. Touches outside do not close it. The positive button
         * opens the store listing through AppUtil, and the dialog is kept in updateDialog so the
         * cancel paths can dismiss it.
         */
        private void showDialog(final String newVersion) {

            if (getView() == null) {
                return;
            }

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
                            settingsHelper.ignoreAppUpdateReminder(true, newVersion);
                        }
                    })
                    .build();


            if (getView() != null && updateDialog != null) {
                updateDialog.show();
            }
        }
    }

}
