/*
 * Carries two long counts, a total and a nearby figure, set together in the constructor. Nothing
 * checks that the nearby count stays within the total.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class OFWCountUpdatedEvent {
    private long totalOfwCount;
    private long ofwNearbyCount;

    public OFWCountUpdatedEvent(long totalOfwCount, long ofwNearbyCount) {
        this.totalOfwCount = totalOfwCount;
        this.ofwNearbyCount = ofwNearbyCount;
    }

    public long getTotalOfwCount() {
        return totalOfwCount;
    }

    public long getOfwNearbyCount() {
        return ofwNearbyCount;
    }
}
