/*
 * Receives Firebase Cloud Messaging data messages and hands them to the notifications helper as
 * intent extras. onCreate creates a child Mortar scope named after the class, which
 * getSystemService returns for scope lookups, and then injects the helper and session fields;
 * onDestroy tears that scope down. Before each message is handled, checkSession fills the shared
 * AppSession from the stored access token and user.
 */
package com.pellenex.android.ofwwatch.fcm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.User;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.Map;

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

public class FCMListenerService extends FirebaseMessagingService {

	public static final String KEY_TYPE = "type";
	public static final String KEY_CONTENT = "content";

	@Inject NotificationsHelper notificationsHelper;
	@Inject AppSession appSession;

	/**
	 * Child scope that lives from onCreate to onDestroy; it is null after onDestroy.
	 */
	private MortarActivityScope serviceScope;
	private String scopeName;

	@Override
	public void onCreate() {
		super.onCreate();

		Context context = getApplication();
		MortarScope parentScope = Mortar.getScope(context);
		// The scope key comes from getScopeName, so the same name is used for every instance of
		// this class.
		serviceScope = Mortar.requireActivityScope(parentScope, new ModalPresenter(getScopeName()));

		Mortar.inject(context, this);
	}

	@Override public void onDestroy() {
		super.onDestroy();

		// Skips destroying a scope that is already destroyed.
		if (!(serviceScope.isDestroyed())) {
			MortarScope parentScope = Mortar.getScope(getApplication());
			parentScope.destroyChild(serviceScope);
		}

		serviceScope = null;
	}

	@Override public void onMessageReceived(RemoteMessage message) {
		String from = message.getFrom();
		Map<String, String> data = message.getData();

		Timber.d("FCM from --> " + from);

		// Without a data map there is nothing to pass on, so the message is dropped after logging.
		if (data == null) {
			Timber.d("FCM data is null!");
			return;
		}

		Timber.d("FCM data count --> " + data.size());

		// Every data pair becomes a string extra under the same key.
		Intent intent = new Intent();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}

		// checkSession restores the session on this thread, so the handler below runs only
		// after the session is filled in.
		checkSession();

		// Consume intent data
		notificationsHelper.handleNotificationIntent(intent);
	}

	@Override
	public Object getSystemService(String name) {
		// Mortar's scope lookups get this service's own scope; all other service names go to the
		// platform.
		return Mortar.isScopeSystemService(name) ? serviceScope : super.getSystemService(name);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private String getScopeName() {
		if (scopeName == null) {
			scopeName = getClass().getName();
		}
		return scopeName;
	}

	/**
	 * Loads the first stored AccessToken with a non-null token into appSession, and if no user is
	 * set yet, looks up the User whose _id equals the token's user id. Schedulers.immediate runs
	 * the body on the calling thread before subscribe returns. An exception thrown in the body
	 * reaches onError and is logged as a warning; it is not rethrown.
	 */
	private void checkSession() {
		Observable.create(new Observable.OnSubscribe<Void>() {
			@Override public void call(Subscriber<? super Void> subscriber) {
				AccessToken accessToken = Select.from(AccessToken.class).where("access_token IS NOT NULL").first();
				appSession.setAccessToken(accessToken);

				if (appSession.getUser() == null) {
					User user = Select.from(User.class)
							.where(Condition.prop("_id").eq(accessToken.getUserId()))
							.first();

					// A missing user leaves the session's user unset.
					if (user != null) {
						appSession.setUser(user);
					}
				}

				// Emits no item; only completion is signalled.
				subscriber.onCompleted();
			}
		})
				.subscribeOn(Schedulers.immediate())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Void>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Timber.w(e, "Failed checking session.");
					}

					@Override
					public void onNext(Void aVoid) {

					}
				});
	}
}
