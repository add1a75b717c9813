// Stand-in for Google Fit (com.google.android.gms:play-services-fitness): not served at a version that
// fits; a plain replacement of the members this app calls. It has no sensors of its own.
package com.google.android.gms.fitness;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.fitness.request.SensorRequest;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The Fitness APIs a GoogleApiClient can add. Their clients live in the app itself: they connect at
 * once, need no Play services and no sign-in.
 */
public class Fitness {
    public static final Api<Api.ApiOptions.NoOptions> SENSORS_API = api("Fitness.SENSORS_API");
    public static final Api<Api.ApiOptions.NoOptions> RECORDING_API = api("Fitness.RECORDING_API");
    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API = api("Fitness.HISTORY_API");
    public static final Api<Api.ApiOptions.NoOptions> SESSIONS_API = api("Fitness.SESSIONS_API");

    public static final SensorsApi SensorsApi = new SensorsApi();

    /** Keeps the listeners registered for sensor data; this stand-in has no sensor feeding them. */
    public static class SensorsApi {
        private final List<OnDataPointListener> listeners = new ArrayList<>();

        /**
         * Only records the listener and reports success at once: the client and request are
         * ignored, and nothing here ever delivers a data point. Google Fit instead registers with
         * Play services and streams readings.
         */
        public PendingResult<Status> add(GoogleApiClient client, SensorRequest request, OnDataPointListener listener) {
            synchronized (listeners) {
                listeners.add(listener);
            }
            return new DoneResult(Status.RESULT_SUCCESS);
        }

        public List<OnDataPointListener> getListeners() {
            synchronized (listeners) {
                return Collections.unmodifiableList(new ArrayList<>(listeners));
            }
        }
    }

    private static Api<Api.ApiOptions.NoOptions> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
            @Override public LocalClient buildClient(Context context, Looper looper, ClientSettings settings,
                    Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                    GoogleApiClient.OnConnectionFailedListener failedListener) {
                // Ignores the looper, settings and callbacks; the client lives in the app and is
                // not bound to Play services.
                return new LocalClient(context.getPackageName());
            }
        }, new Api.ClientKey<LocalClient>());
    }

    /** A result that is already there. */
    static class DoneResult extends PendingResult<Status> {
        private final Status status;

        DoneResult(Status status) {
            this.status = status;
        }

        /**
         * Returns at once on any thread, whereas Play services' pending results refuse await on
         * the main thread.
         */
        @Override public Status await() {
            return status;
        }

        @Override public Status await(long time, TimeUnit unit) {
            return status;
        }

        @Override public void cancel() {
        }

        @Override public boolean isCanceled() {
            return false;
        }

        /**
         * Calls the callback straight away on the caller's thread, whereas Play services posts it
         * to the client's looper.
         */
        @Override public void setResultCallback(ResultCallback<? super Status> callback) {
            callback.onResult(status);
        }

        @Override public void setResultCallback(ResultCallback<? super Status> callback, long time, TimeUnit unit) {
            callback.onResult(status);
        }
    }

    /** The client of one Fitness API, held in the app. */
    static class LocalClient implements Api.Client {
        private final String packageName;
        private boolean connected;

        LocalClient(String packageName) {
            this.packageName = packageName;
        }

        /**
         * Connects synchronously and always reports success, without Play services.
         */
        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connected = true;
            callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
        }

        @Override public void disconnect() {
            connected = false;
        }

        @Override public boolean isConnected() {
            return connected;
        }

        @Override public boolean isConnecting() {
            return false;
        }

        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
        }

        @Override public boolean requiresSignIn() {
            return false;
        }

        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        }

        @Override public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override public boolean providesSignIn() {
            return false;
        }

        @Override public Intent getSignInIntent() {
            return null;
        }

        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override public String getEndpointPackageName() {
            return packageName;
        }

        @Override public int getMinApkVersion() {
            return 0;
        }

        @Override public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
