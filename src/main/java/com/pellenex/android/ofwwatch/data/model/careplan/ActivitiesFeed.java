package com.pellenex.android.ofwwatch.data.model.careplan;

import java.util.List;

/**
 * A page of scheduled activities with the total count they were taken from.
 */
public class ActivitiesFeed {

    private List<ScheduledActivity> activities;
    private long total;

    public List<ScheduledActivity> getActivities() {
        return activities;
    }

    public void setActivities(List<ScheduledActivity> activities) {
        this.activities = activities;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
