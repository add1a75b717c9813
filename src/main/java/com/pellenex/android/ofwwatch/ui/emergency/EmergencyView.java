/*
 * Shows the emergency check-in screen. The view gets its presenter through Mortar in the
 * constructor, binds its widgets with ButterKnife once inflated, registers itself with the
 * presenter, and hosts a map fragment that reports back to the presenter when the map is ready.
 * The presenter then calls setMap and setLastKnownLocation, and the check-in button sends the
 * typed message to presenter.checkIn. On detach the view leaves the presenter and removes the map
 * fragment, committing that removal only while the activity is not destroyed.
 */
package com.pellenex.android.ofwwatch.ui.emergency;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class EmergencyView extends CoreLayout implements OnMapReadyCallback {

    @Inject
    EmergencyScreen.Presenter presenter;

    @InjectView(R.id.message) EditText messageView;
    @InjectView(R.id.last_known_location_textview) TextView lastKnownLocationView;
    @InjectView(R.id.last_known_location) LinearLayout lastKnownLocationContainer;

    private MapFragment mapFragment;
    private GoogleMap googleMap;

    public EmergencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor, so presenter is already set when onFinishInflate uses
        // it.
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // The widgets are bound before the presenter receives this view, so the fields are already
        // set when it does.
        ButterKnife.inject(this);
        presenter.takeView(this);

        // A map fragment already held by the fragment manager under R.id.map_emergency is reused,
        // so inflating the view again does not add a second one.
        mapFragment = (MapFragment) presenter.getFragmentManager().findFragmentById(R.id.map_emergency);
        // Create the map fragment and get notified when the map is ready to be used.
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            presenter.getFragmentManager().beginTransaction().add(R.id.map_emergency, mapFragment).commit();
        }
        // Whether the fragment was found or just created, this view's onMapReady runs once the map
        // is available.
        mapFragment.getMapAsync(this);

        // The location row starts hidden and is shown only by setLastKnownLocation.
        lastKnownLocationContainer.setVisibility(GONE);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);

        FragmentManager fm = presenter.getFragmentManager();
        Fragment mapFragment = fm.findFragmentById(R.id.map_emergency);
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(mapFragment);

        // The removal is committed only while the presenter reports that the activity is still
        // alive. Any exception from the commit is logged as a warning and not rethrown, so
        // detaching the view does not fail because of it.
        if (!presenter.isActivityDestroyed()) {
            try {
                ft.commit();
            } catch (Exception ex) {
                Timber.w(ex,"Failed to commit fragment transaction.");
            }
        }
    }

    @Override public void onMapReady(GoogleMap googleMap) {
        // The map is stored here, and setMap does nothing until this has run.
        this.googleMap = googleMap;
        presenter.onMapReady();
    }

    public void setMap(double latitude, double longitude) {
        // Coordinates that arrive before the map is ready are dropped, not queued.
        if (googleMap == null) {
            return;
        }

        LatLng latlng = new LatLng(latitude, longitude);
        // Each call adds a further marker, and markers from earlier calls are left on the map.
        googleMap.addMarker(
                new MarkerOptions().position(latlng).title("Marker for last known location"));

        // The camera first jumps to the point, then animates to zoom level 18 over that same
        // point.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, 18);
        if (googleMap != null) {
            googleMap.animateCamera(cameraUpdate);
        }
    }

    public void setLastKnownLocation(String location) {
        lastKnownLocationView.setText(location);
        lastKnownLocationContainer.setVisibility(VISIBLE);
    }

    @OnClick(R.id.checkin_button) void onCheckIn(View v) {
        // Only clicks that Views.isNormalClick accepts reach the presenter, and the message is
        // passed as a string even when it is empty.
        if (Views.isNormalClick(v)) {
            presenter.checkIn(messageView.getText().toString());
        }
    }
}
