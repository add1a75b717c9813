package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

/**
 * A page of the dates on which a care plan has activities.
 */
public class CarePlanActivitiesDates extends ListResponse {

    @Expose
    @SerializedName("data")
    private List<CarePlanActivityDate> dates;

    public List<CarePlanActivityDate> getDates() {
        return dates;
    }
}
