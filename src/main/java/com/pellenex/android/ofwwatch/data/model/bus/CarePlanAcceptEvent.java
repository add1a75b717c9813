/*
 * Carries an accepted care plan and its accept date as a string, with the plan either wrapped in a
 * JournalCarePlan or given directly.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;

public class CarePlanAcceptEvent {

    private JournalCarePlan journalCarePlan;
    private CarePlan carePlan;
    private String acceptDate;


    //<editor-fold desc="Constructors">
    public CarePlanAcceptEvent(JournalCarePlan journalCarePlan, String acceptDate) {
        // The care plan is taken from the journal entry, so journalCarePlan must not be null here.
        // A null from getJournalCarePlan shows that the CarePlan constructor was used instead.
        this.journalCarePlan = journalCarePlan;
        this.carePlan = journalCarePlan.getCareplan();
        this.acceptDate = acceptDate;
    }

    public CarePlanAcceptEvent(CarePlan carePlan, String acceptDate) {
        this.journalCarePlan = null;
        this.carePlan = carePlan;
        this.acceptDate = acceptDate;
    }
    //</editor-fold>

    //<editor-fold desc="Getters">
    public JournalCarePlan getJournalCarePlan() {
        return journalCarePlan;
    }

    public CarePlan getCarePlan() {
        return carePlan;
    }

    public String getAcceptDate() {
        return acceptDate;
    }

    //</editor-fold>
}
