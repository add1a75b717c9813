/*
 * Reports a change to a Journal's care plans, tagged with an UpdateType of starting or leaving a
 * plan. The affected CarePlan is separate from the constructor and is attached afterwards through
 * setCarePlan.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

public class JournalCarePlansUpdatedEvent {
    public enum UpdateType {
        START_CARE_PLAN,
        LEAVE_CARE_PLAN
    }

    private Journal journal;
    private UpdateType updateType;
    /**
     * The constructor does not set this, so getCarePlan returns null until setCarePlan is called.
     */
    private CarePlan carePlan;

    public JournalCarePlansUpdatedEvent(Journal journal, UpdateType updateType) {
        this.journal = journal;
        this.updateType = updateType;
    }

    public Journal getJournal() {
        return journal;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    public CarePlan getCarePlan() {
        return carePlan;
    }

    public void setCarePlan(CarePlan carePlan) {
        this.carePlan = carePlan;
    }
}
