/*
 * Carries a care plan item id and its care plan id. Both constructor parameters are strings, so
 * the item id must come first or the two swap silently.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class CarePlanItemDeletedEvent {

    private String carePlanItemId;
    private String carePlanId;


    //<editor-fold desc="Constructors">
    public CarePlanItemDeletedEvent(String carePlanItemId, String carePlanId) {
        this.carePlanItemId = carePlanItemId;
        this.carePlanId = carePlanId;
    }
    //</editor-fold>


    //<editor-fold desc="Getters">
    public String getCarePlanItemId() {
        return carePlanItemId;
    }

    public String getCarePlanId() {
        return carePlanId;
    }
    //</editor-fold>

}
