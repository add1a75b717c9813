/*
 * Handles Firebase instance-ID token refreshes. When the injected AppSession is valid, it sends
 * the new token through the device notification helper. Otherwise it stores the token in shared
 * preferences under FCM_TOKEN_KEY. onCreate sets up a child Mortar scope named after the class and
 * injects the fields, and onDestroy removes that scope.
 */
package com.pellenex.android.ofwwatch.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.DeviceNotificationHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;

import javax.inject.Inject;

import mortar.Mortar;
import mortar.MortarActivityScope;
import mortar.MortarScope;

import timber.log.Timber;

public class InstanceIdListenerService extends FirebaseInstanceIdService {

	/**
	 * Preference key that holds the latest token while no valid session exists; a new refresh
	 * overwrites it.
	 */
	public static final String FCM_TOKEN_KEY = "FCM_TOKEN";

	@Inject DeviceNotificationHelper deviceNotificationHelper;
	@Inject NotificationsHelper notificationsHelper;
	@Inject SharedPreferences sharedPreferences;

	@Inject AppSession appSession;

	private MortarActivityScope serviceScope;
	private String scopeName;

	@Override
	public void onCreate() {
		super.onCreate();

		Context context = getApplication();
		MortarScope parentScope = Mortar.getScope(context);
		// Scope is keyed by class name through getScopeName and must exist before getSystemService
		// is asked for it.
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

	@Override
	public void onTokenRefresh() {
		// Reads the current token from the shared FirebaseInstanceId instance.
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Timber.d("FCM Instance token refreshed");

		if (appSession.isValid()) {
			deviceNotificationHelper.saveDeviceToken(refreshedToken);
		} else {
			// No session yet; keep the token until the user signs in
			sharedPreferences.edit().putString(FCM_TOKEN_KEY, refreshedToken).commit();
		}
	}

	@Override
	public Object getSystemService(String name) {
		// Mortar scope lookups get this service's scope, which is null after onDestroy.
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
}
