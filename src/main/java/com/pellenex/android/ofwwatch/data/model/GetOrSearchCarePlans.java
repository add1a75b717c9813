package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET /brand/careplans and GET /careplan (search): a page of care plans.
 */
public class GetOrSearchCarePlans extends ListResponse {
    @Expose @SerializedName("careplans") private java.util.List<com.pellenex.android.ofwwatch.data.model.careplan.CarePlan> carePlans;

    //<editor-fold desc="Getters and Setters">
    public java.util.List<com.pellenex.android.ofwwatch.data.model.careplan.CarePlan> getCarePlans() {
        return carePlans;
    }

    public void setCarePlans(java.util.List<com.pellenex.android.ofwwatch.data.model.careplan.CarePlan> carePlans) {
        this.carePlans = carePlans;
    }
    //</editor-fold>
}
