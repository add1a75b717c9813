/*
 * Keeps the device's position checked against the geofences of the signed-in user's country. Each
 * start command reloads the fences, and each successful load replaces the fence list and stores
 * each fence through the helper. The first load then registers this service for location updates
 * on the main looper and checks each provider's last known fix at once. Every fix is tested
 * against every fence polygon. The fence list and the set of fences the device is inside are
 * shared between the load callback and the location callback.
 */
package com.pellenex.android.ofwwatch.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.google.maps.android.geometry.Point;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.GeoFenceHelper;
import com.pellenex.android.ofwwatch.data.model.bus.PromptCheckIn;
import com.pellenex.android.ofwwatch.data.model.geofence.Fence;
import com.pellenex.android.ofwwatch.data.model.geofence.GeoFenceResponse;
import com.pellenex.android.ofwwatch.data.model.geofence.Path;
import com.pellenex.android.ofwwatch.ui.misc.Boundaries;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import mortar.Mortar;

import rx.Observer;
import timber.log.Timber;

/**
 * Watches the device's position against the geofences the API lists for the user's country. On
 * entering a fence it posts PromptCheckIn on the bus, which MainScreen answers with its check-in
 * prompt; leaving the fence re-arms it.
 */
public class GeoFencingService extends Service implements LocationListener {

    /**
     * Passed to requestLocationUpdates as the minimum time between updates: 60 * 1000 = 60000 ms,
     * with at least 50 m of movement.
     */
    private static final long MIN_TIME_MILLIS = 60 * 1000;
    private static final float MIN_DISTANCE_METERS = 50;

    @Inject AppSession appSession;
    @Inject GeoFenceHelper geoFenceHelper;

    /**
     * Replaced by each successful load and read by onLocationChanged on every fix.
     */
    private final List<Fence> fences = new ArrayList<>();
    /**
     * Ids of the fences the latest fix was inside. Set.add returns false for an id already
     * present, so a fence prompts once per entry. The id is removed when a fix falls outside, so
     * the next entry prompts again.
     */
    private final Set<String> insideFenceIds = new HashSet<>();
    /**
     * Each start command loads again, so this stops the listener from being registered twice.
     * onDestroy also reads it to know whether there is a registration to remove.
     */
    private boolean watching;

    @Override public void onCreate() {
        super.onCreate();
        // Fills appSession and geoFenceHelper, which onStartCommand reads next.
        Mortar.inject(getApplication(), this);
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // With no user or a blank country, nothing is loaded and nothing is watched.
        if (appSession.getUser() != null && !Strings.isBlank(appSession.getUser().getCountry())) {
            loadFences(appSession.getUser().getCountry());
        }
        // After the system kills it, the service is recreated. The intent is not read, so the
        // restart loads again from the session.
        return START_STICKY;
    }

    private void loadFences(String country) {
        geoFenceHelper.getGeoFenceServiceByCountry(country, new Observer<GeoFenceResponse>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                Timber.w(e, "Failed to load the geofences.");
            }

            @Override public void onNext(GeoFenceResponse response) {
                // Cleared even for an empty response, which leaves no fences to test, although
                // watching still starts.
                fences.clear();
                if (response != null && response.getFences() != null) {
                    fences.addAll(response.getFences());
                    for (Fence fence : fences) {
                        geoFenceHelper.saveFence(fence);
                    }
                }
                // Only a successful answer reaches here; after an error the service does not
                // watch.
                startWatching();
            }
        });
    }

    private void startWatching() {
        // A later load keeps the existing registration; onLocationChanged reads the new fence
        // list.
        if (watching) return;
        // Returns without setting watching, so a later load tries again once the permission is
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Timber.w("No location permission: geofences are not watched.");
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are used. With none enabled, watching is still set and later
        // loads do not retry.
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, MIN_TIME_MILLIS, MIN_DISTANCE_METERS, this,
                    Looper.getMainLooper());
            Location last = locationManager.getLastKnownLocation(provider);
            // A device already inside a fence is prompted without waiting for movement. With
            // several providers, each last fix is checked in turn.
            if (last != null) onLocationChanged(last);
        }
        watching = true;
    }

    @Override public void onLocationChanged(Location location) {
        // Points are (longitude, latitude), as PlaceHelper builds them for Boundaries.
        Point point = new Point(location.getLongitude(), location.getLatitude());
        // The polygon is rebuilt for each fence on every fix, with its vertices in the order of
        // getPaths.
        for (Fence fence : fences) {
            List<Point> polygon = new ArrayList<>();
            for (Path path : fence.getPaths()) {
                polygon.add(new Point(path.getLongitude(), path.getLatitude()));
            }
            if (Boundaries.contains(point, polygon)) {
                // Example: two fixes inside fence A post once, on the first. A fix outside removes
                // A, and the next fix inside posts again.
                if (insideFenceIds.add(fence.getId())) {
                    BusProvider.getInstance().post(new PromptCheckIn(fence, point));
                }
            } else {
                insideFenceIds.remove(fence.getId());
            }
        }
    }

    @Override public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override public void onProviderEnabled(String provider) {
    }

    @Override public void onProviderDisabled(String provider) {
    }

    @Override public void onDestroy() {
        // updates are removed only if startWatching registered them.
        if (watching) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override public IBinder onBind(Intent intent) {
        // Binding is not offered; the service only runs when it is started.
        return null;
    }
}
