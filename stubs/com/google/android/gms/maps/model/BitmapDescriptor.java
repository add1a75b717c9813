/* Stand-in for Google Maps (play-services-maps): not served; a plain renderer of the members this app and
 * android-maps-utils 0.5 call, keeping the markers, circles and camera the code sets. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker's picture: a bitmap, a drawable resource, or (both unset) the default pin. */
public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }
}
