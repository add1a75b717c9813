/*
 * Pairs a ScheduledActivity with a Fact in the same shape as ItemRevealEvent. Both are fixed by
 * the constructor and read through getters, with no null checks on either argument.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.Fact;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

public class ReminderRevealEvent {
    private ScheduledActivity scheduledActivity;
    private Fact fact;

    public ReminderRevealEvent(ScheduledActivity scheduledActivity, Fact fact) {
        this.scheduledActivity = scheduledActivity;
        this.fact = fact;
    }

    public ScheduledActivity getScheduledActivity() {
        return scheduledActivity;
    }

    public Fact getFact() {
        return fact;
    }
}
