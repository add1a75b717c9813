/*
 * Runs the user's sign-in lifecycle: getting tokens from AuthService by password, external
 * provider or refresh token; restoring a saved token and user from the Sugar ORM database; saving
 * new tokens; and logging out. Token requests go through a PublishSubject that the caller's
 * observer joins before the network call starts, and server error bodies come back as AccessToken
 * objects, not as error events. Logout runs as a chain: an optional progress dialog, unregistering
 * the push device, logging out on the server, then clearCurrentUserData, which wipes session
 * state, tables, preferences and the HTTP cache before showLoginScreen resets the UI. AppSession
 * is the shared state that these paths set and clear.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.ClientId;
import com.pellenex.android.ofwwatch.data.api.ClientSecret;
import com.pellenex.android.ofwwatch.data.api.services.AuthService;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.CareTeamMembership;
import com.pellenex.android.ofwwatch.data.model.ForgotPassword;
import com.pellenex.android.ofwwatch.data.model.ForgotPasswordResponse;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.JournalPermission;
import com.pellenex.android.ofwwatch.data.model.JournalRole;
import com.pellenex.android.ofwwatch.data.model.Medication;
import com.pellenex.android.ofwwatch.data.model.PendingInvite;
import com.pellenex.android.ofwwatch.data.model.Permission;
import com.pellenex.android.ofwwatch.data.model.Role;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserAccount;
import com.pellenex.android.ofwwatch.data.model.bookmark.Bookmark;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanDate;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswerResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.PermittedCareplansData;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.checkins.PeeredCheckin;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Allergy;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Behavioral;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Choice;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.FamilyHistoryCondition;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.HealthCondition;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.LifestyleCondition;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Procedure;
import com.pellenex.android.ofwwatch.data.model.offline.LocalFile;
import com.pellenex.android.ofwwatch.data.model.post.HealthPost;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostAttachment;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.pellenex.android.ofwwatch.data.model.push.DeviceRegistrationResponse;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentAnswer;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen;
import com.pellenex.android.ofwwatch.ui.landing.LandingScreen;
import com.pellenex.android.ofwwatch.ui.main.ActivitiesTab;
import com.pellenex.android.ofwwatch.ui.main.DashboardTab;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.main.MoreTab;
import com.pellenex.android.ofwwatch.ui.main.ResourcesTab;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.okhttp.OkHttpClient;

import flow.Flow;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * A single instance per object graph, so the main-thread handler and every collaborator are shared
 * by all callers.
 */
@Singleton
public class AuthHelper {

    private final AuthService authService;
    private final String clientId;
    private final String clientSecret;
    private final AppSession appSession;
    private final Flow flow;
    private final OkHttpClient httpClient;
    private final Brand brand;
    private final Application application;
    private final UploadHelper uploadHelper;
    private final UserHelper userHelper;
    private final SharedPreferences sharedPreferences;
    private final WindowOwnerPresenter windowOwnerPresenter;
    private final DeviceNotificationHelper deviceNotificationHelper;
    private final TrackingHelper trackingHelper;
    private final SharedPrefHelper sharedPrefHelper;
    /**
     * Bound to the main looper, so the delayed relaunch posted by showLoginScreen runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * toString gives the lowercase provider name that getAccessTokenExternal sends as the provider
     * parameter; FACEBOOK sends "facebook".
     */
    public enum ExternalProvider {
        FACEBOOK {
            @Override
            public String toString() {
                return "facebook";
            }
        };
    }

    /**
     * Callers must use toString, not name(), to get the value sent to the server: PASSWORD.name()
     * is "PASSWORD", while toString() gives "password".
     */
    public enum GrantType {
        PASSWORD {
            @Override
            public String toString() {
                return "password";
            }
        },
        REFRESH_TOKEN {
            @Override
            public String toString() {
                return "refresh_token";
            }
        },
        EXTERNAL {
            @Override
            public String toString() {
                return "external";
            }
        };
    }

    /**
     * Only stores the injected references; it starts no work, so building the helper has no side
     * effects.
     */
    @Inject
    AuthHelper(AuthService authService,
               @ClientId String clientId,
               @ClientSecret String clientSecret,
               AppSession appSession,
               Flow flow,
               OkHttpClient httpClient,
               Brand brand,
               Application application,
               UploadHelper uploadHelper,
               UserHelper userHelper,
               SharedPreferences sharedPreferences,
               WindowOwnerPresenter windowOwnerPresenter,
               DeviceNotificationHelper deviceNotificationHelper,
               TrackingHelper trackingHelper,
               SharedPrefHelper sharedPrefHelper) {
        this.authService = authService;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.appSession = appSession;
        this.flow = flow;
        this.httpClient = httpClient;
        this.brand = brand;
        this.application = application;
        this.uploadHelper = uploadHelper;
        this.userHelper = userHelper;
        this.sharedPreferences = sharedPreferences;
        this.windowOwnerPresenter = windowOwnerPresenter;
        this.deviceNotificationHelper = deviceNotificationHelper;
        this.trackingHelper = trackingHelper;
        this.sharedPrefHelper = sharedPrefHelper;
    }

    /**
     * Clears the session token, then asks for a token with the password grant. The result arrives
     * on the main thread. Unsubscribing the returned Subscription only detaches the caller's
     * observer from the subject; the service call subscribes to the subject separately.
     */
    public Subscription getAccessToken(final String username, final String password, Observer<AccessToken> observer) {
        PublishSubject<AccessToken> request = PublishSubject.create();
        // The observer subscribes before the request starts, because a PublishSubject only
        // forwards items emitted after subscription, so a fast response is not lost.
        Subscription subscription = request.subscribe(observer);

        appSession.setAccessToken(null);

        authService.getAccessToken(
                clientId,
                clientSecret,
                GrantType.PASSWORD.toString(),
                username,
                password
        )
                .onErrorReturn(new Func1<Throwable, AccessToken>() {
                    @Override
                    public AccessToken call(Throwable throwable) {
                        // The error is read as a RetrofitError and its body parsed as an
                        // AccessToken. A rejected login therefore reaches the observer's onNext as
                        // a token object that callers can test with hasError, as saveAccessToken
                        // does, and not as onError.
                        RetrofitError error = (RetrofitError) throwable;
                        AccessToken errorResponse = (AccessToken) error.getBodyAs(AccessToken.class);
                        return errorResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return subscription;
    }

    /**
     * Same flow as the password login, with the external grant type and the provider's own token.
     * For FACEBOOK the request carries grant type "external" and provider "facebook".
     */
    public Subscription getAccessTokenExternal(final ExternalProvider externalProvider,
                                               String externalAccessToken,
                                               Observer<AccessToken> observer) {
        PublishSubject<AccessToken> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        appSession.setAccessToken(null);

        authService.getAccessTokenExternal(
                clientId,
                clientSecret,
                GrantType.EXTERNAL.toString(),
                externalProvider.toString(),
                externalAccessToken
        )
                .onErrorReturn(new Func1<Throwable, AccessToken>() {
                    @Override
                    public AccessToken call(Throwable throwable) {
                        RetrofitError error = (RetrofitError) throwable;
                        AccessToken errorResponse = (AccessToken) error.getBodyAs(AccessToken.class);
                        return errorResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return subscription;
    }

    /**
     * Unlike the two login methods, this leaves the current session token in place while the
     * refresh runs, and it uses the same error-body conversion.
     */
    public Subscription refreshToken(String refreshToken, final Observer<AccessToken> observer) {
        PublishSubject<AccessToken> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        authService.refreshToken(
                clientId,
                clientSecret,
                GrantType.REFRESH_TOKEN.toString(),
                refreshToken
        )
                .onErrorReturn(new Func1<Throwable, AccessToken>() {
                    @Override
                    public AccessToken call(Throwable throwable) {
                        RetrofitError error = (RetrofitError) throwable;
                        AccessToken errorResponse = (AccessToken) error.getBodyAs(AccessToken.class);
                        return errorResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return subscription;
    }

    /**
     * Restores a saved session on the io thread and delivers it on the main thread. It always
     * emits exactly one item and then completes; that item is null when no stored row has an
     * access_token, so observers must handle null as meaning no session.
     */
    public void checkSession(final Observer<AccessToken> observer) {
        Observable
                .create(new Observable.OnSubscribe<AccessToken>() {
                    @Override
                    public void call(Subscriber<? super AccessToken> subscriber) {
                        AccessToken accessToken = Select.from(AccessToken.class)
                                .where("access_token IS NOT NULL")
                                .first();
                        Timber.d("accessToken: " + accessToken);

                        if (accessToken != null) {
                            appSession.setAccessToken(accessToken);

                            // The user is matched by _id equal to the token's user id; if no such
                            // row exists, the session keeps the token but gets no user.
                            User user = Select.from(User.class)
                                    .where(Condition.prop("_id").eq(accessToken.getUserId()))
                                    .first();

                            if (user != null) {
                                // Runs before the user is placed in AppSession, so readers of the
                                // session get the prepared object.
                                user.prepareFromDb();

                                // Set User
                                appSession.setUser(user);
                            }
                        }

                        subscriber.onNext(accessToken);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The context may be null, as when confirmLogout is called without a view; then no progress
     * dialog is shown and the rest of the chain still runs.
     */
    public void logout(Context context) {

        MaterialDialog dialog = null;
        if (context != null) {
            dialog = new MaterialDialog.Builder(context)
                    .customView(R.layout.view_progress_dialog, false)
                    .autoDismiss(false)
                    .cancelable(false)
                    .build();

            TextView loadTextView = ButterKnife.findById(dialog.getCustomView(), R.id.loading_textview);
            loadTextView.setText(application.getResources().getString(R.string.Logging_out));

            dialog.show();
        }

        // dialog is assigned twice, so it cannot be captured by the anonymous observer; this final
        // copy is what the observer reads.
        final MaterialDialog finalDialog = dialog;

        // Both onCompleted and onError dismiss the dialog and show the login screen, so the user
        // reaches it even when wiping local data fails. onNext never fires, because
        // clearCurrentUserData emits no items.
        final Observer<Void> clearUserDataObserver = new Observer<Void>() {
            @Override
            public void onCompleted() {
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }

                showLoginScreen();
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Error in logging out user.");

                if (finalDialog != null) {
                    finalDialog.dismiss();
                }

                showLoginScreen();
            }

            @Override
            public void onNext(Void empty) {}
        };

        // When offline, unregistering and server logout are skipped and the local wipe runs at
        // once; the logout tracking call is also skipped in this branch.
        if (!Networks.hasActiveConnection(context)) {
            clearCurrentUserData(clearUserDataObserver);
        } else {
            // Unregister this device so that it wouldn't receive future notifications
            String regId = AppUtil.GCMUtil.getRegistrationId(application);

            if (!Strings.isBlank(regId)) {
                // The stored registration id is blanked before unregistering, so it stays empty
                // whether or not unRegisterDevice succeeds.
                AppUtil.GCMUtil.storeRegistrationId(application, "");

                // Both onNext and onError move on to logoutFromServer, and onCompleted does
                // nothing, so the server logout starts once, after the first item or the error.
                deviceNotificationHelper.
                        unRegisterDevice(regId, new Observer<DeviceRegistrationResponse>() {
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Error unregistering device notification");
                                logoutFromServer(clearUserDataObserver);
                            }

                            @Override
                            public void onNext(DeviceRegistrationResponse response) {
                                Timber.d("Successfully unregister the device notification");
                                logoutFromServer(clearUserDataObserver);
                            }
                        });
            } else {
                logoutFromServer(clearUserDataObserver);
            }

            // Called right after the asynchronous chain starts, not once it finishes.
            trackingHelper.trackState("ofw_logout");
        }
    }

    /**
     * Observes on an io thread, not the main thread, so clearCurrentUserData starts from a
     * background thread; its own observeOn brings the final observer back to the main thread. A
     * network error or a failed response still wipes local data.
     */
    private void logoutFromServer(final Observer<Void> clearUserDataObserver) {
        authService
                .logoutUser("")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to log user out.");
                        clearCurrentUserData(clearUserDataObserver);
                    }

                    @Override
                    public void onNext(BaseResponse userLogoutResponse) {
                        // A warning is logged only when the response is both unsuccessful and
                        // carries an error; the wipe runs in every case.
                        if (!userLogoutResponse.isSuccess() && userLogoutResponse.hasError()) {
                            Timber.w(userLogoutResponse.getErrorMessage());
                        }

                        clearCurrentUserData(clearUserDataObserver);
                    }
                });
    }

    /**
     * Wipes everything tied to the signed-in user on an io thread, and then signals completion on
     * the main thread without emitting any item. Only the cache deletion is guarded locally; an
     * exception from any other step stops the remaining steps.
     */
    private void clearCurrentUserData(final Observer<Void> observer) {
        Observable
                .create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Presenter state is static and lives outside the database, so it is reset
                        // here; the next user then starts on the Dashboard tab with no cached
                        // cards or selected date.
                        MainScreen.Presenter.setCurrentMainTab(MainScreen.Presenter.MainTab.Dashboard);
                        DashboardScreen.Presenter.clearCurrentCards();
                        DashboardScreen.Presenter.clearCurrentSelectedDate();

                        // Deleting the token rows is what makes checkSession find no session on
                        // the next launch; the AppSession fields are then cleared in memory.
                        SugarRecord.deleteAll(AccessToken.class);
                        appSession.setUser(null);
                        appSession.setAccessToken(null);
                        appSession.setPrimaryJournal(null);
                        appSession.setNewInviteId(null);
                        appSession.setNewTimelineDataDateRecorded(null);
                        appSession.setGarneVanInfo(null);

                        // Clear all records from user watched journal tables
                        SugarRecord.deleteAll(Allergy.class);
                        SugarRecord.deleteAll(Behavioral.class);
                        SugarRecord.deleteAll(CareTeamMembership.class);
                        SugarRecord.deleteAll(FamilyHistoryCondition.class);
                        SugarRecord.deleteAll(HealthCondition.class);
                        SugarRecord.deleteAll(HealthPost.class);
                        SugarRecord.deleteAll(Journal.class);
                        SugarRecord.deleteAll(JournalCarePlan.class);
                        SugarRecord.deleteAll(JournalPermission.class);
                        SugarRecord.deleteAll(JournalRole.class);
                        SugarRecord.deleteAll(LifestyleCondition.class);
                        SugarRecord.deleteAll(Permission.class);
                        SugarRecord.deleteAll(PostActivity.class);
                        SugarRecord.deleteAll(PostAttachment.class);
                        SugarRecord.deleteAll(PostComment.class);
                        SugarRecord.deleteAll(Procedure.class);
                        SugarRecord.deleteAll(Role.class);
                        SugarRecord.deleteAll(ScheduledActivity.class);
                        SugarRecord.deleteAll(UserAccount.class);
                        SugarRecord.deleteAll(User.class);
                        SugarRecord.deleteAll(CarePlan.class);

                        // A second group of user-data tables. Any new model that stores a user's
                        // data must be added to one of these lists, or it will survive logout.
                        SugarRecord.deleteAll(Choice.class);
                        SugarRecord.deleteAll(Medication.class);
                        SugarRecord.deleteAll(PendingInvite.class);
                        SugarRecord.deleteAll(Item.class);
                        SugarRecord.deleteAll(SavedRecipes.class);
                        SugarRecord.deleteAll(ItemAnswerResponse.class);
                        SugarRecord.deleteAll(AssessmentAnswer.class);
                        SugarRecord.deleteAll(CarePlanDate.class);
                        SugarRecord.deleteAll(PeeredCheckin.class);
                        SugarRecord.deleteAll(PermittedCareplansData.class);
                        SugarRecord.deleteAll(Bookmark.class);

                        // Clear swipe journals and other stored shared prefs
                        sharedPrefHelper.clearSharedPrefSwipe();
                        sharedPrefHelper.clearSharedPrefPassportContract();
                        sharedPrefHelper.clearSharedPrefMessageUs();
                        sharedPrefHelper.clearSharedPrefDashboardExpiration();
                        // "AppSession" is passed as a preference file name, separate from the
                        // in-memory AppSession cleared above.
                        sharedPrefHelper.clearSharedPref("AppSession");

                        SugarRecord.deleteAll(LocalFile.class);

                        try {
                            // Any exception here, including one from a client without a cache, is
                            // only logged, so the rest of the wipe still completes.
                            Files.deleteContents(httpClient.getCache().getDirectory());
                        } catch (Exception e) {
                            Timber.w(e, "Error in deleting http cache.");
                        }

                        // Runs last, just before completion, so the observer sees completion only
                        // after the preferences are cleared.
                        clearRemovableSharedPrefs();

                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Work is done only when the application reference is present. The CarePlanScreen preference
     * file is cleared entirely, while in the main preference file only the four listed keys are
     * removed and every other key is kept.
     */
    private void clearRemovableSharedPrefs() {
        if (application != null) {
            // Passport
            userHelper.clearPassportValidateReference();

            SharedPreferences sharedPreferences =
                    application.getSharedPreferences("com.pellenex.android.ofwwatch.CarePlanScreen", Context.MODE_PRIVATE);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so later reads already see the cleared values.
            sharedPreferences
                    .edit()
                    .clear()
                    .apply();

            // Remove cached counts and update timestamps from the main shared pref file
            application
                    .getSharedPreferences("com.pellenex.android.ofwwatch.shared_pref", Context.MODE_PRIVATE)
                    .edit()
                    .remove("careplan_subs_last_updated")
                    .remove("ofw_count_last_updated")
                    .remove("total_ofw_count")
                    .remove("ofw_nearby_count")
                    .apply();
        }
    }

    /**
     * For callers that need no result: errors are only logged, and the saved token is ignored.
     */
    public void saveAccessToken(AccessToken accessToken) {
        saveAccessToken(accessToken, new Observer<AccessToken>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Error in saving access token.");
            }

            @Override
            public void onNext(AccessToken accessToken) {

            }
        });
    }

    /**
     * Stores a new token in the session at once, and as the only database row off the main thread.
     */
    public void saveAccessToken(final AccessToken accessToken, final Observer<AccessToken> observer) {
        // A null token or one that carries an error is ignored without a word; the observer then
        // gets no callback at all. For example, the error token made by the error handler in
        // getAccessToken is neither put in the session nor stored.
        if (accessToken != null && !accessToken.hasError()) {
            // The expiry stamp is updated before the token goes into the session and the database,
            // so both hold the same value.
            accessToken.updateExpiredTimeStamp();
            // The session is updated at once, before the database write, so the requests the
            // caller makes next already carry the new token.
            appSession.setAccessToken(accessToken);
            Observable.create(new Observable.OnSubscribe<AccessToken>() {
                @Override
                public void call(Subscriber<? super AccessToken> subscriber) {
                    // Delete old access token
                    SugarRecord.deleteAll(AccessToken.class);
                    // Deleting every row first leaves exactly one stored token, the row that
                    // checkSession reads with first.
                    SugarRecord.save(accessToken);

                    subscriber.onNext(accessToken);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * Passes null as the message, so the confirmation always shows the default text.
     */
    public void processLogout(CoreLayout view, String logoutMessage) {
        confirmLogout(view, null);
    }

    /**
     * With a null view, logout starts at once with no dialog; the Facebook sign-out and the
     * notification clearing are skipped. Otherwise the user must confirm, and a blank message
     * falls back to the default question.
     */
    public void confirmLogout(final CoreLayout view, String message) {
        if (view == null) {
            logout(null);
        } else {
            StringBuilder msg = new StringBuilder();
            if (!Strings.isBlank(message)) {
                msg.append(message);
            } else {
                msg.append(application.getResources().getString(R.string.Are_sure_logout));
            }
            new MaterialDialog.Builder(view.getContext())
                    .title(application.getResources().getString(R.string.Please_Confirm))
                    .content(msg.toString())
                    .positiveText(application.getResources().getString(R.string.Yes))
                    .negativeText(application.getResources().getString(R.string.No))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog materialDialog) {}

                        @Override
                        public void onPositive(MaterialDialog materialDialog) {

                            // When a Facebook token exists, the app's permissions are deleted
                            // through the Graph API. The Facebook login is cleared when that
                            // request completes, whatever its response. logout below does not wait
                            // for it.
                            if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
                                GraphRequest deletePermissionRequest = new GraphRequest(
                                        com.facebook.AccessToken.getCurrentAccessToken(),
                                        "/me/permissions/",
                                        null,
                                        HttpMethod.DELETE,
                                        new GraphRequest.Callback() {
                                            @Override
                                            public void onCompleted(GraphResponse graphResponse) {
                                                LoginManager.getInstance().logOut();
                                            }
                                        }
                                );

                                deletePermissionRequest.executeAsync();
                            }

                            logout(view.getContext());

                            // All notifications are cancelled right after logout starts, not once
                            // it finishes.
                            NotificationManager notifManager =
                                    (NotificationManager) view.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            notifManager.cancelAll();
                        }
                    })
                    .show();
        }
    }

    /**
     * Unlike the token methods, errors are not turned into items: doOnError only logs, and the
     * error still reaches the observer through the subject as onError.
     */
    public Subscription forgotPassword(String email, Observer<ForgotPasswordResponse> observer) {
        PublishSubject<ForgotPasswordResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        ForgotPassword forgotPassword = new ForgotPassword(email);
        authService.forgotPassword(email, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.w(throwable, "Error");
                    }
                })
                .subscribe(request);

        return subscription;
    }

    /**
     * If an activity is showing, it is finished and MainActivity starts in a fresh task after 1000
     * ms. NEW_TASK is needed because the start uses the application context. If no activity is
     * showing, the Flow backstack is replaced by the landing screen.
     */
    private void showLoginScreen() {
        if (windowOwnerPresenter.getActivity() != null) {
            windowOwnerPresenter.getActivity().finish();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(application, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // Tab histories are cleared just before the relaunch, so the new activity's
                    // tabs start with no saved state.
                    clearTabHistory();
                    application.startActivity(intent);
                }
            }, 1000);
        } else {
            clearTabHistory();

            flow.replaceTo(new LandingScreen());
        }
    }

    /**
     * Clears the saved history of all four main tabs held by their presenters.
     */
    private void clearTabHistory() {
        DashboardTab.Presenter.clearHistoryBundle();
        ActivitiesTab.Presenter.clearHistoryBundle();
        ResourcesTab.Presenter.clearHistoryBundle();
        MoreTab.Presenter.clearHistoryBundle();
    }

    /**
     * Sends an app-defined broadcast so registered receivers can react to an expired token; a
     * failure to send is only logged.
     */
    public void broadcastAccessTokenExpiration() {
        try {
            Intent intent = new Intent("com.pellenex.android.ofwwatch.action.ACCESS_TOKEN_EXPIRED");
            application.sendBroadcast(intent);
        } catch (Exception e) {
            Timber.w(e, "Error in broadcast intent for expired access_token");
        }
    }
}
