/*
 * Checks what happens when FCM issues a new instance token. InstanceIdListenerService sends it to
 * the stub API's devices collection when a session is signed in. When signed out, it keeps the
 * token in SharedPreferences under FCM_TOKEN_KEY, and MainScreen sends it once signed in again.
 * setUp deletes the instance id, so each test starts with a new token.
 */
package com.pellenex.android.ofwwatch.services;

import static com.pellenex.android.ofwwatch.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.fcm.InstanceIdListenerService;
import com.pellenex.android.ofwwatch.settings.SettingsTestSupport;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A new push token goes to the API when signed in, and is kept in preferences when not. */
@RunWith(RobolectricTestRunner.class)
public class TokenTest {
    private SettingsTestSupport s;

    @Before public void setUp() {
        s = new SettingsTestSupport();
        // Clears any token left by an earlier test, so refreshToken leads to a fresh one.
        FirebaseInstanceId.getInstance().deleteInstanceId();
    }

    @After public void tearDown() {
        s.stop();
    }

    private void refreshToken() {
        // Starts the listener with the token-refresh action, as FCM does after issuing a token.
        Robolectric.buildService(InstanceIdListenerService.class,
                new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)).create().startCommand(0, 1);
    }

    /**
     * True once any device row in the stub holds this token as registration_id.
     */
    private boolean registered(String token) {
        for (com.google.gson.JsonObject d : s.store.collection("devices")) {
            if (token.equals(Store.str(d, "registration_id"))) return true;
        }
        return false;
    }

    @Test public void newTokenIsRegisteredWhenSignedIn() {
        refreshToken();
        // Read after the refresh, so it is the token the listener handled.
        String token = FirebaseInstanceId.getInstance().getToken();
        waitFor(() -> registered(token));
    }

    /** A device with Google Play services (the main screen asks for them before it sends the token). */
    @Implements(GooglePlayServicesUtil.class)
    public static class PlayServicesAvailable {
        /**
         * Always reports Play services present, so MainScreen goes on to send the token.
         */
        @Implementation public static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    @Config(shadows = PlayServicesAvailable.class, instrumentedPackages = "com.google.android.gms.common")
    public void keptTokenIsSentOnceSignedIn() {
        // The access token is kept for later, then removed to sign the session out.
        AccessToken token = s.get(AppSession.class).getAccessToken();
        s.get(AppSession.class).setAccessToken(null);
        refreshToken();
        String kept = FirebaseInstanceId.getInstance().getToken();
        // While signed out, the token is kept in preferences and not registered.
        assertEquals(kept, s.get(SharedPreferences.class).getString(InstanceIdListenerService.FCM_TOKEN_KEY, null));
        assertFalse(registered(kept));

        // Signed in again: the app shows its main screen, which sends the kept token.
        s.get(AppSession.class).setAccessToken(token);
        // Only showing the main screen, with the access token restored, sends the kept token.
        s.flow().replaceTo(new MainScreen(s.journal));
        waitFor(() -> registered(kept));
    }
}
