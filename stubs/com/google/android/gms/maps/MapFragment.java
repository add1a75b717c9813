/* Stand-in for Google Maps (play-services-maps): not served; a plain renderer of the members this app and
 * android-maps-utils 0.5 call, keeping the markers, circles and camera the code sets. */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;

/**
 * A fragment holding one GoogleMap, drawn plainly: a sea-coloured ground, circles, and a dot with
 * its title for each marker. getMapAsync answers on the main thread.
 */
public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public void getMapAsync(final OnMapReadyCallback callback) {
        // Always posts to the main looper, even if the view was never created, because the map
        // exists from construction.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapCanvas canvas = new MapCanvas(inflater.getContext(), map);
        map.attach(canvas);
        return canvas;
    }

    static final class MapCanvas extends View {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapCanvas(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            paint.setTextSize(24f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Circle strokes and marker icons are ignored, and every marker is drawn as a red dot.
            canvas.drawColor(Color.rgb(170, 211, 223));
            Projection projection = map.getProjection();
            double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(map.getCameraPosition().target.latitude))
                    / Math.pow(2, map.getCameraPosition().zoom);
            for (CircleOptions circle : map.getCircles()) {
                Point c = projection.toScreenLocation(circle.getCenter());
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(c.x, c.y, (float) (circle.getRadius() / metresPerPixel), paint);
            }
            for (Marker marker : map.getMarkers()) {
                Point p = projection.toScreenLocation(marker.getPosition());
                paint.setColor(Color.rgb(219, 68, 55));
                canvas.drawCircle(p.x, p.y, 12f, paint);
                if (marker.getTitle() != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), p.x + 16, p.y + 8, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only a lift is handled, as a tap; there is no panning or zooming, whatever
            // UiSettings says.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                map.tap((int) event.getX(), (int) event.getY());
                performClick();
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
