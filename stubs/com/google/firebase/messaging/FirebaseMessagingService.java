// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): push is a service
// that can't be had here; a plain replacement of the members this app calls, plus deliver, the push
// service's side, through which the API stand-in (apistub) sends its pushes to the app.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.List;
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

    /**
     * The push service's part: a data message sent to a registration id reaches this install when the id is its
     * token (FirebaseInstanceId's), and is delivered as the platform does, by starting the app's service that takes
     * MESSAGING_EVENT, from the main thread. A message to any other device's id reaches nothing here.
     */
    public static void deliver(String registrationId, String from, Map<String, String> data) {
        final Application application = ActivityThread.currentApplication();
        if (application == null || registrationId == null
                || !registrationId.equals(FirebaseInstanceId.getInstance().getToken())) {
            return;
        }
        final Intent message = new Intent(ACTION_MESSAGING_EVENT).setPackage(application.getPackageName());
        List<ResolveInfo> listeners = application.getPackageManager().queryIntentServices(message, 0);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        message.setClassName(listeners.get(0).serviceInfo.packageName, listeners.get(0).serviceInfo.name);
        message.putExtra(EXTRA_FROM, from);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            message.putExtra(entry.getKey(), entry.getValue());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                application.startService(message);
            }
        });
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
