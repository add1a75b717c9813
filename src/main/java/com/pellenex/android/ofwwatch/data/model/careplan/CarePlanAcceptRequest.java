/*
 * Request body carrying only the date a care plan was accepted, under the JSON key
 * "date_accepted".
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarePlanAcceptRequest {

    @SerializedName("date_accepted")
    @Expose
    private String dateAccepted;

    public CarePlanAcceptRequest(String dateAccepted) {
        this.dateAccepted = dateAccepted;
    }

}
