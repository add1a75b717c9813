/*
 * Carries a care plan, a journal, a prescription id and an autoStartOnboarding flag, all set once
 * by the constructor and only read afterwards.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

public class CarePlanPrescriptionEvent {

    private CarePlan carePlan;

    private Journal journal;

    private String prescriptionId;

    /**
     * A primitive boolean, so it is always true or false, unlike the three object fields, which
     * hold null if the caller passes null.
     */
    private boolean autoStartOnboarding;

    //<editor-fold desc="Constructor">
    public CarePlanPrescriptionEvent(CarePlan carePlan, Journal journal, String prescriptionId, boolean autoStartOnboarding) {
        this.carePlan = carePlan;
        this.journal = journal;
        this.prescriptionId = prescriptionId;
        this.autoStartOnboarding = autoStartOnboarding;
    }//</editor-fold>


    //<editor-fold desc="Getters">
    public CarePlan getCarePlan() {
        return carePlan;
    }

    public Journal getJournal() {
        return journal;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public boolean isAutoStartOnboarding() {
        return autoStartOnboarding;
    }
    //</editor-fold>
}
