package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A date on which a care plan has activities.
 */
public class CarePlanActivityDate {

    @Expose
    @SerializedName("date")
    private String date;

    public String getDate() {
        return date;
    }
}
