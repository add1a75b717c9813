/*
 * Wraps a single ScheduledActivity in the same shape as ItemSubmitEvent. It is set only in the
 * constructor and read back through one getter.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

public class ReminderSubmitEvent {
    private ScheduledActivity scheduledActivity;

    public ReminderSubmitEvent(ScheduledActivity scheduledActivity) {
        this.scheduledActivity = scheduledActivity;
    }

    public ScheduledActivity getScheduledActivity() {
        return scheduledActivity;
    }
}
