/*
 * Carries one care plan id as a string, fixed at construction; the class holds no other state and
 * does not check the id.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class CarePlanActivitiesScheduledEvent {

    private String carePlanId;


    //<editor-fold desc="Constructors">
    public CarePlanActivitiesScheduledEvent(String carePlanId) {
        this.carePlanId = carePlanId;
    }
    //</editor-fold>


    //<editor-fold desc="Getters">
    public String getCarePlanId() {
        return carePlanId;
    }
    //</editor-fold>
}
