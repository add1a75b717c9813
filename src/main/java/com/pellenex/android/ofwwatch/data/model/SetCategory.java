/*
 * Wraps a single CarePlan reference passed to the constructor; a setter replaces it and a getter
 * reads it, and null is accepted as is.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

public class SetCategory {

    private CarePlan carePlan;

    public SetCategory(CarePlan carePlan) {
        this.carePlan = carePlan;
    }

    public void setCarePlan(CarePlan carePlan) {
        this.carePlan = carePlan;
    }

    public CarePlan getCarePlan() {
        return carePlan;
    }

}
