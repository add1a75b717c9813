/*
 * Handles push notification intents in a background intent service. onCreate opens a Mortar child
 * scope for the service under the application's scope and then injects the notifications helper
 * and session fields. onHandleIntent restores the saved session in the background and passes each
 * intent to the helper. onDestroy removes the child scope again. getSystemService hands that child
 * scope to Mortar lookups, so code that resolves a scope through this service's context gets it
 * instead of the application's scope.
 */
package com.pellenex.android.ofwwatch.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.User;
import com.orm.query.Condition;
import com.orm.query.Select;

import javax.inject.Inject;

import mortar.Mortar;
import mortar.MortarActivityScope;
import mortar.MortarScope;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class GCMIntentService extends IntentService {

    /**
     * Public payload keys; this class itself never reads any of them.
     */
    public static final String KEY_ALERT = "alert";
    public static final String KEY_JSON = "json";
    public static final String KEY_ADB_DEEPLINK = "adb_deeplink";
    public static final String KEY_MESSAGE = "message";

    /**
     * Both injected fields are set by Mortar.inject in onCreate, which the platform runs before
     * any call to onHandleIntent.
     */
    @Inject
    NotificationsHelper notificationsHelper;

    @Inject
    AppSession appSession;

    private MortarActivityScope serviceScope;
    private String scopeName;

    public GCMIntentService() {
        super(GCMIntentService.class.getSimpleName());
    }

    public GCMIntentService(String name) {
        super(name);
    }

    @Override public void onCreate() {
        super.onCreate();

        Context appContext = getApplication();
        MortarScope parentScope = Mortar.getScope(appContext);
        // The scope is created before injection, and before getSystemService can be asked for it,
        // so Mortar lookups through this context find it from the start.
        serviceScope = Mortar.requireActivityScope(parentScope, new ModalPresenter(getScopeName()));
        Mortar.inject(appContext, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips a scope that is already destroyed; the field is cleared afterwards so
        // the dead scope is not kept.
        if (!serviceScope.isDestroyed()) {
            MortarScope parentScope = Mortar.getScope(getApplication());
            parentScope.destroyChild(serviceScope);
        }
        serviceScope = null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // checkSession only schedules its database work, so the helper call below runs without
        // waiting for the session to be restored.
        checkSession();
        notificationsHelper.handleNotificationIntent(intent);
    }

    @Override
    public Object getSystemService(String name) {
        return (Mortar.isScopeSystemService(name)) ? serviceScope : super.getSystemService(name);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private String getScopeName() {
        // Cached on first use; getClass() returns the runtime class, so a subclass gets a scope
        // named after itself.
        if (scopeName == null) {
            scopeName = getClass().getName();
        }
        return scopeName;
    }

    private void checkSession() {
        // The queries run on the io scheduler and the observer is called on the main thread; the
        // observer ignores completion and only logs a warning on error.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // first() gives the first stored token whose value is not null, or null when no
                // row matches.
                AccessToken accessToken = Select.from(AccessToken.class)
                        .where("access_token IS NOT NULL")
                        .first();
                appSession.setAccessToken(accessToken);

                // A user already in the session is kept; otherwise the user is read by the token's
                // user id and set only when a row is found.
                if (appSession.getUser() == null) {
                    User savedUser = Select.from(User.class)
                            .where(Condition.prop("_id").eq(accessToken.getUserId()))
                            .first();
                    if (savedUser != null) {
                        appSession.setUser(savedUser);
                    }
                }

                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.w(throwable, "Failed checking session.");
                    }

                    @Override
                    public void onNext(Void aVoid) {}
                });
    }
}
