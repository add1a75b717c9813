/* Stand-in for Google Maps (play-services-maps): not served; a plain renderer of the members this app and
 * android-maps-utils 0.5 call, keeping the markers, circles and camera the code sets. */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map's state: its markers, circles and camera. Camera moves and animations take effect at
 * once and are reported to the camera listeners. The view that draws it (MapFragment) is told of
 * every change.
 */
public final class GoogleMap implements Marker.Owner {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMapClickListener onMapClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View view;

    void attach(View view) {
        this.view = view;
    }

    /**
     * A missing view, or one not yet laid out, counts as 512 px, so projections still work before
     * layout.
     */
    int width() {
        return view == null || view.getWidth() == 0 ? 512 : view.getWidth();
    }

    int height() {
        return view == null || view.getHeight() == 0 ? 512 : view.getHeight();
    }

    private void changed() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        synchronized (markers) {
            markers.add(marker);
        }
        changed();
        return marker;
    }

    @Override
    public void onMarkerChanged(Marker marker, boolean removed) {
        if (removed) {
            synchronized (markers) {
                markers.remove(marker);
            }
        }
        changed();
    }

    /** The markers on the map, in the order added. */
    public List<Marker> getMarkers() {
        synchronized (markers) {
            return Collections.unmodifiableList(new ArrayList<>(markers));
        }
    }

    public Circle addCircle(CircleOptions options) {
        circles.add(options);
        changed();
        return new Circle(options);
    }

    public List<CircleOptions> getCircles() {
        return Collections.unmodifiableList(circles);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
        changed();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
        }
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    /**
     * Jumps to the target as moveCamera does, with no animation, and the change and idle listeners
     * fire at once.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Each Projection reads the live camera and view size, so it follows later moves, whereas the
     * Maps projection is a fixed snapshot.
     */
    public Projection getProjection() {
        return new Projection(this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** A tap at a pixel of the map view: on a marker (within 24 px) it is a marker click, else a map click. */
    void tap(int x, int y) {
        Projection projection = getProjection();
        for (Marker marker : getMarkers()) {
            android.graphics.Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(p.x - x) <= 24 && Math.abs(p.y - y) <= 24) {
                // When there is no marker listener or it returns false, the info window is shown
                // and its click listener fires straight away, without the user tapping the window.
                // Unlike Google Maps, the camera does not move to the marker.
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    if (onInfoWindowClickListener != null) {
                        onInfoWindowClickListener.onInfoWindowClick(marker);
                    }
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new android.graphics.Point(x, y)));
        }
    }
}
