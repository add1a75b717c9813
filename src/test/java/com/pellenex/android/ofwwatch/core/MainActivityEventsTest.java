package com.pellenex.android.ofwwatch.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import apistub.ApiStubServer;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetLocation;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.auth.ReLoginScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.squareup.otto.Subscribe;

import flow.Flow;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What MainActivity answers for the screens: the device's location and an expired token. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityEventsTest {

  private ApiStubServer server;
  private MainActivity activity;

  @Before public void start() {
    server = ApiStubServer.startForApp();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @After public void stop() {
    server.stop();
  }

  public static class LocationCatcher {
    CurrentLocation location;

    @Subscribe public void on(CurrentLocation location) {
      this.location = location;
    }
  }

  @Test public void getLocationIsAnsweredWithTheDeviceLocation() {
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(14.5995);
    fix.setLongitude(120.9842);
    fix.setTime(System.currentTimeMillis());
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

    LocationCatcher catcher = new LocationCatcher();
    BusProvider.getInstance().register(catcher);
    try {
      BusProvider.getInstance().post(new GetLocation());
    } finally {
      BusProvider.getInstance().unregister(catcher);
    }

    assertNotNull(catcher.location);
    assertEquals(14.5995, catcher.location.getLatitude(), 1e-9);
    assertEquals(120.9842, catcher.location.getLongitude(), 1e-9);
  }

  @Test public void expiredAccessTokenAsksToSignInAgain() {
    Flow flow = ((CoreView) activity.findViewById(R.id.core_view)).getFlow();
    flow.replaceTo(new EmptyScreen());

    activity.sendBroadcast(new Intent(MainActivity.ACTION_ACCESS_TOKEN_EXPIRED)
        .setPackage(activity.getPackageName()));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

    assertTrue(flow.getBackstack().current().getScreen() instanceof ReLoginScreen);
  }
}
