/*
 * Carries a list of ScheduledActivity objects. The constructor keeps the caller's list reference
 * rather than a copy, so later changes to that list show through getActivities.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import java.util.List;

public class ActivitySchedulesUpdatedEvent {

    private List<ScheduledActivity> activities;

    public ActivitySchedulesUpdatedEvent(List<ScheduledActivity> activities) {
        this.activities = activities;
    }

    public List<ScheduledActivity> getActivities() {
        return activities;
    }
}
