/*
 * Identifies a poll by three String ids for a care plan, an item and a scheduled activity, all set
 * together in the constructor. None is validated, so any of them may be null or empty.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class ShowPollResultsEvent {
    private String carePlanId;
    private String itemId;
    private String scheduledActivityId;

    public ShowPollResultsEvent(String carePlanId, String itemId, String scheduledActivityId) {
        this.carePlanId = carePlanId;
        this.itemId = itemId;
        this.scheduledActivityId = scheduledActivityId;
    }

    public String getCarePlanId() {
        return carePlanId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getScheduledActivityId() {
        return scheduledActivityId;
    }
}
