/*
 * Carries a list of activity ids. A single id is wrapped by Arrays.asList in a fixed-size list
 * that rejects add and remove, while a given list is stored as passed.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import java.util.Arrays;
import java.util.List;

public class FlipCard {

    private List<String> activityIds;

    public FlipCard(String activityId) {
        this.activityIds = Arrays.asList(activityId);
    }

    public FlipCard(List<String> activityIds) {
        this.activityIds = activityIds;
    }

    public List<String> getActivityIds() {
        return activityIds;
    }
}
