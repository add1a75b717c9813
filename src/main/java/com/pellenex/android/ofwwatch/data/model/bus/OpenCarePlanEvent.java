/*
 * Wraps one CarePlan, fixed at construction and returned by getCareplan without any null check.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

public class OpenCarePlanEvent {
    private CarePlan careplan;

    public OpenCarePlanEvent(CarePlan careplan) {
        this.careplan = careplan;
    }

    public CarePlan getCareplan() {
        return careplan;
    }
}
