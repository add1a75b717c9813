/*
 * Identifies a scheduled activity only by its String id rather than by the object itself. The id
 * is fixed at construction.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class ScheduledContentActivityOpenEvent {
    private String scheduledActivityId;


    public ScheduledContentActivityOpenEvent(String scheduledActivityId) {
        this.scheduledActivityId = scheduledActivityId;
    }

    public String getScheduledActivityId() {
        return scheduledActivityId;
    }
}
