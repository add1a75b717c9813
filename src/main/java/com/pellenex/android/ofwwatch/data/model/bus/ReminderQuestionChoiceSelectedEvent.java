/*
 * Has the same shape as ItemQuestionChoiceSelectedEvent but is keyed by a ScheduledActivity
 * instead of an Item. It bundles that activity, a Questionnaire and a count of selected choices,
 * all set in one constructor and only read afterwards.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

public class ReminderQuestionChoiceSelectedEvent {
    private ScheduledActivity scheduledActivity;
    private Questionnaire questionnaire;
    /**
     * Stored exactly as given with no bounds applied, so a count of 0 reaches getTotalSelected as
     * 0.
     */
    private int totalSelected;

    public ReminderQuestionChoiceSelectedEvent(ScheduledActivity scheduledActivity,
            Questionnaire questionnaire, int totalSelected) {
        this.scheduledActivity = scheduledActivity;
        this.questionnaire = questionnaire;
        this.totalSelected = totalSelected;
    }

    public ScheduledActivity getScheduledActivity() {
        return scheduledActivity;
    }

    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public int getTotalSelected() {
        return totalSelected;
    }
}
