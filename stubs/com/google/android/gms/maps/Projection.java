/* Stand-in for Google Maps (play-services-maps): not served; a plain renderer of the members this app and
 * android-maps-utils 0.5 call, keeping the markers, circles and camera the code sets. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/** Web Mercator (256 px tiles) around the camera, over the map's view size. */
public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    /** The point's pixel on the map view. */
    public android.graphics.Point toScreenLocation(LatLng latLng) {
        double[] c = world(map.getCameraPosition().target, map.getCameraPosition().zoom);
        double[] p = world(latLng, map.getCameraPosition().zoom);
        return new android.graphics.Point((int) Math.round(p[0] - c[0] + map.width() / 2.0),
                (int) Math.round(p[1] - c[1] + map.height() / 2.0));
    }

    public LatLng fromScreenLocation(android.graphics.Point point) {
        float zoom = map.getCameraPosition().zoom;
        double[] c = world(map.getCameraPosition().target, zoom);
        double size = 256 * Math.pow(2, zoom);
        double x = c[0] + point.x - map.width() / 2.0;
        double y = c[1] + point.y - map.height() / 2.0;
        double lng = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng sw = fromScreenLocation(new android.graphics.Point(0, map.height()));
        LatLng ne = fromScreenLocation(new android.graphics.Point(map.width(), 0));
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }

    static double[] world(LatLng latLng, float zoom) {
        double size = 256 * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latLng.latitude))));
        double x = (latLng.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }
}
