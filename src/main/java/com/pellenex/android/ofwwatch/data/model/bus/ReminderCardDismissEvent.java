/*
 * Wraps one ScheduledActivity, set once in the constructor and exposed by a single getter. There
 * is no setter, so the reference cannot be replaced after construction.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

public class ReminderCardDismissEvent {
    private ScheduledActivity scheduledActivity;

    public ReminderCardDismissEvent(ScheduledActivity scheduledActivity) {
        this.scheduledActivity = scheduledActivity;
    }

    public ScheduledActivity getScheduledActivity() {
        return scheduledActivity;
    }
}
