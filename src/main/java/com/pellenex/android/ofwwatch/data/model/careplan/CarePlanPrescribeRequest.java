/*
 * Request body naming a care plan and a journal, with an acceptance flag. isAccepted is a
 * primitive int, so it is always serialized and never null.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarePlanPrescribeRequest {

    @SerializedName("careplan_id")
    @Expose
    private String careplanId;

    @SerializedName("journal_id")
    @Expose
    private String journalId;

    @SerializedName("is_accepted")
    @Expose
    private int isAccepted;

    public CarePlanPrescribeRequest(String careplanId, String journalId, int isAccepted) {
        this.careplanId = careplanId;
        this.journalId = journalId;
        this.isAccepted = isAccepted;
    }

}
