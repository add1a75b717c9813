package com.pellenex.android.ofwwatch.ui.misc;

import com.google.maps.android.geometry.Point;

import java.util.List;

/**
 * Point-in-polygon test for geofences (x = longitude, y = latitude).
 */
public class Boundaries {

    /**
     * Ray casting: a point is inside when a ray from it crosses the polygon's edges an odd number
     * of times.
     */
    public static boolean contains(Point test, List<Point> points) {
        boolean result = false;
        int size = points.size();
        for (int i = 0, j = size - 1; i < size; j = i++) {
            Point a = points.get(i);
            Point b = points.get(j);
            if ((a.y > test.y) != (b.y > test.y)
                    && (test.x < (b.x - a.x) * (test.y - a.y) / (b.y - a.y) + a.x)) {
                result = !result;
            }
        }
        return result;
    }
}
