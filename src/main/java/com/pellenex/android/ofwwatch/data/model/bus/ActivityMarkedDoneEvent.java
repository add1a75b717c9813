/*
 * Carries one scheduled-activity id, set once in the constructor and only read afterwards; nothing
 * checks it for null.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class ActivityMarkedDoneEvent {

    private String scheduledActivityId;

    public ActivityMarkedDoneEvent(String scheduledActivityId) {
        this.scheduledActivityId = scheduledActivityId;
    }

    public String getScheduledActivityId() {
        return scheduledActivityId;
    }
}
