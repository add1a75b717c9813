/*
 * Holds one activity id, which can only be set through the constructor.
 */
package com.pellenex.android.ofwwatch.data.model;

public class DeleteActivity {
    private String activityId;

    public DeleteActivity(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }
}
