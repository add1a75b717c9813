/*
 * Carries a care plan item id and its care plan id, both fixed at construction. The constructor
 * takes the item id first, and a swapped pair of strings compiles without error.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class CarePlanItemInsertedEvent {

    private String carePlanItemId;
    private String carePlanId;


    //<editor-fold desc="Constructors">
    public CarePlanItemInsertedEvent(String carePlanItemId, String carePlanId) {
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
