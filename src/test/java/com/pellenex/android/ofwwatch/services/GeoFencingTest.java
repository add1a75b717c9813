/*
 * GeoFencingService is started from the main screen, loads the geofences stored in the stub API,
 * and posts a single PromptCheckIn on the Otto bus when a simulated position enters one. An
 * anonymous subscriber registered in setUp collects the prompts and is unregistered before the
 * support stops. The test stores a square fence, grants fine location and enables GPS, waits for
 * the main screen to ask for the service, and builds that service itself from the captured intent.
 * It then feeds three fixes: one outside the fence and two inside.
 */
package com.pellenex.android.ofwwatch.services;

import static com.pellenex.android.ofwwatch.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.model.bus.PromptCheckIn;
import com.pellenex.android.ofwwatch.service.GeoFencingService;
import com.pellenex.android.ofwwatch.settings.SettingsTestSupport;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Started by the main screen: entering a geofence the API lists for the user's country raises the check-in
 * prompt (PromptCheckIn).
 */
@RunWith(RobolectricTestRunner.class)
public class GeoFencingTest {
    private SettingsTestSupport s;
    private final List<PromptCheckIn> prompts = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe public void on(PromptCheckIn prompt) {
            prompts.add(prompt);
        }
    };

    @Before public void setUp() {
        s = new SettingsTestSupport();
        BusProvider.getInstance().register(listener);
    }

    @After public void tearDown() {
        // The bus is a singleton, so unregistering keeps this listener from collecting events in
        // later tests.
        BusProvider.getInstance().unregister(listener);
        s.stop();
    }

    /**
     * Builds one fence vertex in the shape the "paths" array holds, with "latitude" and
     * "longitude" keys.
     */
    private static JsonObject point(double lat, double lng) {
        JsonObject p = new JsonObject();
        p.addProperty("latitude", lat);
        p.addProperty("longitude", lng);
        return p;
    }

    /**
     * Counts the fixes made so far; the count sets each fix's timestamps.
     */
    private int fixes;

    /** A fix two minutes after the one before (the service asks for at most one a minute). */
    private Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        fixes++;
        // Both the wall-clock time and the elapsed-realtime clock move on by 120 s per fix, so the
        // third fix is 360 000 ms after now and at 360 s elapsed.
        l.setTime(System.currentTimeMillis() + fixes * 120_000L);
        l.setElapsedRealtimeNanos(fixes * 120_000_000_000L);
        return l;
    }

    @Test public void enteringAFenceRaisesTheCheckInPromptOnce() {
        JsonObject fence = new JsonObject();
        fence.addProperty("id", "FENCE-1");
        fence.addProperty("name", "Cebu consulate");
        fence.addProperty("country", "Philippines");
        JsonArray paths = new JsonArray();
        // The four corners span latitude 10.30 to 10.35 and longitude 123.88 to 123.93.
        paths.add(point(10.30, 123.88));
        paths.add(point(10.30, 123.93));
        paths.add(point(10.35, 123.93));
        paths.add(point(10.35, 123.88));
        fence.add("paths", paths);
        s.store.collection("geofences").add(fence);

        // The permission and the enabled provider must be in place before the service starts, so
        // it can register for updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // The main screen starts the service (as the system would, it runs here).
        s.flow().replaceTo(new MainScreen(s.journal));
        // A one-element array lets the lambda hand the captured intent back out.
        Intent[] started = {null};
        waitFor(() -> {
            // Drains every started-service intent and keeps the one aimed at GeoFencingService;
            // intents for other services are skipped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent() != null && GeoFencingService.class.getName().equals(i.getComponent().getClassName())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        // The test creates the service and delivers onStartCommand itself, using the intent the
        // main screen sent.
        GeoFencingService service = Robolectric.buildService(GeoFencingService.class, started[0]).create().startCommand(0, 1).get();
        // The fences loaded, the service watches the device's position.
        waitFor(() -> shadowOf(locationManager).getLocationUpdateListeners().contains(service));

        // The first fix at 10.00, 123.00 is outside the square; the next two fall inside it, so a
        // repeated prompt would push the count to 2.
        shadowOf(locationManager).simulateLocation(at(10.00, 123.00));
        shadowOf(locationManager).simulateLocation(at(10.32, 123.90));
        shadowOf(locationManager).simulateLocation(at(10.33, 123.91));
        // Runs pending work so every prompt has been posted before counting.
        SettingsTestSupport.idle();

        assertEquals(1, prompts.size());
        assertEquals("Cebu consulate", prompts.get(0).getFence().getName());
    }
}
