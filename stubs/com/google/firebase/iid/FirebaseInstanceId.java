// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): the push service can't be
// had here; a plain replacement of the members this app calls.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * This install's push token. The stand-in makes one on first use and keeps it until
 * deleteInstanceId drops it, after which the next getToken makes a new one (the platform then
 * tells the app's FirebaseInstanceIdService through onTokenRefresh).
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }

    public synchronized void deleteInstanceId() {
        token = null;
    }
}
