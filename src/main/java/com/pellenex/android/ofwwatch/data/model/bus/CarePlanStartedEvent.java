/*
 * Carries the Journal and CarePlan given to the constructor in that argument order. Neither is
 * checked for null, and neither can be replaced afterwards.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

public class CarePlanStartedEvent {

    private Journal journal;
    private CarePlan carePlan;

    //<editor-fold desc="Constructor">
    public CarePlanStartedEvent(Journal journal, CarePlan carePlan) {
        this.journal = journal;
        this.carePlan = carePlan;
    }//</editor-fold>

    //<editor-fold desc="Getters">
    public Journal getJournal() {
        return journal;
    }

    public CarePlan getCarePlan() {
        return carePlan;
    }
    //</editor-fold>
}
