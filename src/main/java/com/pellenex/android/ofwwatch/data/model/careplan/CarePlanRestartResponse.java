/*
 * Gson model for the response to restarting a care plan for a journal. It returns the link's ids,
 * who prescribed and accepted it, and its dates, all as raw strings, plus an acceptance flag.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;

public class CarePlanRestartResponse extends BaseResponse {


    private String id;
    @SerializedName("careplan_id")
    private String carePlanId;
    @SerializedName("journal_id")
    private String journalId;
    @SerializedName("prescribed_by")
    private String prescribedBy;
    @SerializedName("accepted_by")
    private String acceptedBy;
    /**
     * Boxed Integer, so an absent or null is_accepted stays null rather than becoming 0; a caller
     * that unboxes getIsAccepted() must check for null first.
     */
    @SerializedName("is_accepted")
    private Integer isAccepted;
    /**
     * Like the other date fields, this keeps the server's text unchanged.
     */
    @SerializedName("date_accepted")
    private String dateAccepted;
    @SerializedName("date_expired")
    private String dateExpired;
    @SerializedName("date_started")
    private String dateStarted;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getId() {
        return id;
    }

    public String getCarePlanId() {
        return carePlanId;
    }

    public String getJournalId() {
        return journalId;
    }

    public String getPrescribedBy() {
        return prescribedBy;
    }

    public String getAcceptedBy() {
        return acceptedBy;
    }

    public Integer getIsAccepted() {
        return isAccepted;
    }

    public String getDateAccepted() {
        return dateAccepted;
    }

    public String getDateExpired() {
        return dateExpired;
    }

    public String getDateStarted() {
        return dateStarted;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
