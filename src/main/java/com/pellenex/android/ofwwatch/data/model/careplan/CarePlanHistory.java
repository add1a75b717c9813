package com.pellenex.android.ofwwatch.data.model.careplan;

import java.util.List;

/**
 * One local date of a care plan's history with that day's activities.
 */
public class CarePlanHistory {

    private String date;
    private List<ScheduledActivity> activities;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setActivities(List<ScheduledActivity> activities) {
        this.activities = activities;
    }
}
