/*
 * Pairs a Fence with a maps-utility geometry Point. Both are set only in the constructor and read
 * back unchanged through getters.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.google.maps.android.geometry.Point;
import com.pellenex.android.ofwwatch.data.model.geofence.Fence;

public class PromptCheckIn {

    private Fence fence;
    private Point point;

    public PromptCheckIn( Fence fence, Point point ) {
        this.fence = fence;
        this.point = point;
    }

    public Fence getFence() {
        return fence;
    }

    public Point getPoint() {
        return point;
    }
}
