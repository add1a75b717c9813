package com.pellenex.android.ofwwatch.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.CoreView;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.BranchIoHelper;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.ModalHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.bus.CloseContentActivity;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetLocation;
import com.pellenex.android.ofwwatch.data.model.bus.LocationUnavailable;
import com.pellenex.android.ofwwatch.data.model.bus.MainActivityVisibilityEvent;
import com.pellenex.android.ofwwatch.data.model.bus.RefreshTokenEvent;
import com.pellenex.android.ofwwatch.data.model.bus.SystemAlertPermissionRequestEvent;
import com.pellenex.android.ofwwatch.ui.auth.ReLoginScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.landing.LandingScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.splash.SplashScreen;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;

import flow.Flow;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The launcher activity. It holds the Mortar activity scope of {@link CorePresenter}, whose Flow
 * shows the app's screens (splash, landing, main...) in the core view, and it serves the screens
 * what only an activity can: the action bar, activity results, the window, the device's location,
 * the overlay permission, and the re-login when the access token has expired.
 */
public class MainActivity extends ScopedActivity {

  public static final String ACTION_ACCESS_TOKEN_EXPIRED =
      "com.pellenex.android.ofwwatch.action.ACCESS_TOKEN_EXPIRED";

  private static final int LOCATION_PERMISSION_REQ_CODE = 1201;

  @Inject AppContainer appContainer;
  @Inject AppSession appSession;
  @Inject ItemsHelper itemsHelper;
  @Inject SharedPrefHelper sharedPrefHelper;
  @Inject ModalHelper modalHelper;
  @Inject InvitationHelper invitationHelper;
  @Inject CarePlanHelper carePlanHelper;
  @Inject ActivitiesHelper activitiesHelper;
  @Inject BrandHelper brandHelper;
  @Inject BranchIoHelper branchIoHelper;

  private View rootView;
  private CoreView coreView;
  private Flow flow;
  private boolean isDestroyed;

  /** The service intent waiting for the overlay permission. */
  private Intent pendingSystemAlertIntent;
  private boolean locationRequested;
  /**
   * The access token a refresh was asked for, the session's count of token calls that ended without a token when it
   * was asked (a higher count: the refresh was refused), and whether a screen took the request (MainScreen does).
   */
  private String refreshRequestedFor;
  private int tokenCallsRefusedBefore;
  private boolean refreshTaken;

  private final BroadcastReceiver accessTokenExpiredReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      onAccessTokenExpired();
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    createActivityScope(savedInstanceState, new CorePresenter(getScopeName()));

    AppSession.MainActivityIsLoaded = true;
    takeWindow();

    rootView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
    coreView = (CoreView) ButterKnife.findById(rootView, R.id.core_view);
    coreView.takeActionbarPresenterView(this);
    flow = coreView.getFlow();

    setContentView(rootView);

    IntentFilter filter = new IntentFilter(ACTION_ACCESS_TOKEN_EXPIRED);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(accessTokenExpiredReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(accessTokenExpiredReceiver, filter);
    }
    BusProvider.getInstance().register(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    isDestroyed = false;
    takeWindow();
    coreView.takeActionbarPresenterView(this);
    BusProvider.getInstance().post(new MainActivityVisibilityEvent(true));
  }

  @Override
  protected void onPause() {
    BusProvider.getInstance().post(new MainActivityVisibilityEvent(false));
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    isDestroyed = true;
    AppSession.MainActivityIsLoaded = false;

    if (coreView != null) {
      coreView.dropActionbarPresenterView(this);
    }
    dropWindow();

    try {
      unregisterReceiver(accessTokenExpiredReceiver);
    } catch (Exception e) {
      Timber.w(e, "Failed to unregister the access token receiver.");
    }
    try {
      BusProvider.getInstance().unregister(this);
    } catch (Exception e) {
      Timber.w(e, "Failed to unregister activity from the event bus.");
    }

    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == ModalHelper.OVERLAY_PERMISSION_REQ_CODE) {
      if (pendingSystemAlertIntent != null && modalHelper.isSystemAlertGranted()) {
        startService(pendingSystemAlertIntent);
      }
      pendingSystemAlertIntent = null;
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == LOCATION_PERMISSION_REQ_CODE && locationRequested) {
      locationRequested = false;
      if (hasLocationPermission()) {
        readLocation();
      } else {
        BusProvider.getInstance().post(new LocationUnavailable());
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (coreView.getChildCount() > 0 && coreView.getChildAt(0) instanceof CoreLayout
        && ((CoreLayout) coreView.getChildAt(0)).onBackPressed()) {
      return;
    }
    if (flow.goBack()) {
      return;
    }
    super.onBackPressed();
  }

  // ActionBarPresenter.View

  @Override
  public void setBackground(Drawable background) {
    if (background != null && rootView != null) {
      rootView.setBackground(background);
    }
  }

  // Bus events only the activity can answer

  /** A screen needs the overlay permission before its modal service can start. */
  @Subscribe
  public void onSystemAlertPermissionRequest(SystemAlertPermissionRequestEvent event) {
    pendingSystemAlertIntent = event.getIntent();
    modalHelper.requestSystemAlertPermission(this);
  }

  /** A screen asks where the device is: answered with CurrentLocation or LocationUnavailable. */
  @Subscribe
  public void onGetLocation(GetLocation event) {
    if (hasLocationPermission()) {
      readLocation();
    } else {
      locationRequested = true;
      ActivityCompat.requestPermissions(this, new String[] {
          Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
      }, LOCATION_PERMISSION_REQ_CODE);
    }
  }

  /**
   * A plan page that replaced the main screen on this activity's Flow (a prescribed plan's dashboard card) finds no
   * screen below it once the plan is started, and asks its activity to close, as it asks ContentActivity: here the
   * main screen comes back, on its Dashboard.
   */
  @Subscribe
  public void onCloseContentActivity(CloseContentActivity event) {
    if (isDestroyed || !(flow.getBackstack().current().getScreen() instanceof CarePlanScreen)) return;
    MainScreen.Presenter.setCurrentMainTab(MainScreen.Presenter.MainTab.Dashboard);
    flow.replaceTo(new MainScreen(appSession.getPrimaryJournal()));
  }

  /** No screen took the refresh asked for: nothing will refresh the token. */
  @Subscribe
  public void onDeadEvent(DeadEvent event) {
    if (event.event instanceof RefreshTokenEvent) {
      refreshTaken = false;
    }
  }

  private boolean hasLocationPermission() {
    return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED;
  }

  /** The freshest last known fix of any provider, else one new fix, else unavailable. */
  @SuppressWarnings("MissingPermission")
  private void readLocation() {
    LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    if (locationManager == null) {
      BusProvider.getInstance().post(new LocationUnavailable());
      return;
    }
    try {
      Location best = null;
      for (String provider : locationManager.getProviders(true)) {
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null && (best == null || location.getTime() > best.getTime())) {
          best = location;
        }
      }
      if (best != null) {
        BusProvider.getInstance().post(new CurrentLocation(best.getLatitude(), best.getLongitude()));
        return;
      }
      String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
          ? LocationManager.GPS_PROVIDER
          : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
              ? LocationManager.NETWORK_PROVIDER : null;
      if (provider == null) {
        BusProvider.getInstance().post(new LocationUnavailable());
        return;
      }
      locationManager.requestSingleUpdate(provider, new LocationListener() {
        @Override public void onLocationChanged(Location location) {
          BusProvider.getInstance()
              .post(new CurrentLocation(location.getLatitude(), location.getLongitude()));
        }

        @Override public void onStatusChanged(String p, int status, Bundle extras) {
        }

        @Override public void onProviderEnabled(String p) {
        }

        @Override public void onProviderDisabled(String p) {
          BusProvider.getInstance().post(new LocationUnavailable());
        }
      }, Looper.getMainLooper());
    } catch (SecurityException e) {
      Timber.w(e, "No permission to read the location.");
      BusProvider.getInstance().post(new LocationUnavailable());
    }
  }

  /**
   * The API refused an access token. A token the session no longer holds changes nothing: a refresh has replaced it.
   * The session's token is refreshed first (MainScreen handles RefreshTokenEvent); while that refresh runs, further
   * refusals of the same token wait for its answer, as the requests sent together are refused one by one. The user
   * signs in again when the refresh was refused or nothing took it, or with no token at all, unless not signed in
   * anyway.
   */
  private void onAccessTokenExpired() {
    if (isDestroyed || flow == null) return;
    Object current = flow.getBackstack().current().getScreen();
    if (current instanceof ReLoginScreen || current instanceof LandingScreen
        || current instanceof SplashScreen) {
      return;
    }
    AccessToken token = appSession.getAccessToken();
    if (token != null) {
      if (!appSession.isRefused(token)) {
        return;
      }
      if (!token.getAccessToken().equals(refreshRequestedFor)) {
        refreshRequestedFor = token.getAccessToken();
        tokenCallsRefusedBefore = appSession.getTokenCallsRefused();
        refreshTaken = true;
        BusProvider.getInstance().post(new RefreshTokenEvent());
        return;
      }
      if (refreshTaken && appSession.getTokenCallsRefused() == tokenCallsRefusedBefore) {
        return;
      }
    }
    flow.goTo(new ReLoginScreen());
  }
}
