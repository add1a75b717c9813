// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): push is a service
// that can't be had here; a plain replacement of the members this app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's push listener. A push arrives as the platform delivers it: an Intent with the
 * action MESSAGING_EVENT started on this service, whose "from" extra names the sender and whose
 * other string extras are the data payload; it is handed to onMessageReceived.
 */
public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String EXTRA_FROM = "from";

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Map<String, String> data = new HashMap<>();
            String from = null;
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (EXTRA_FROM.equals(key)) {
                        from = String.valueOf(value);
                    } else if (value != null) {
                        data.put(key, String.valueOf(value));
                    }
                }
            }
            onMessageReceived(new RemoteMessage(from, data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
