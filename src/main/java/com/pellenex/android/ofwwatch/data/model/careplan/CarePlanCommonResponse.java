/*
 * Maps a JSON response about one care plan's link to a journal: the link record's own id, the care
 * plan and journal ids, who prescribed it, whether it was accepted, and its accepted, expiry,
 * start and update dates. Only Gson reflection fills the fields; there are getters but no setters
 * or constructor. Dates stay as unparsed strings, and isAccepted is null when its key is absent.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;

public class CarePlanCommonResponse extends BaseResponse {

    /**
     * JSON "id" is this record's own id, distinct from careplan_id.
     */
    @SerializedName("id")
    @Expose
    private String journalCarePlanId;

    @SerializedName("careplan_id")
    @Expose
    private String careplanId;

    @Expose
    @SerializedName("journal_id")
    private String journalId;

    @Expose
    @SerializedName("prescribed_by")
    private String prescribedBy;

    @Expose
    @SerializedName("is_accepted")
    private Integer isAccepted;

    @SerializedName("date_accepted")
    @Expose
    private String dateAccepted;

    @SerializedName("date_expired")
    @Expose
    private String dateExpired;

    @SerializedName("date_started")
    @Expose
    private String dateStarted;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;


    public String getJournalCarePlanId() {
        return journalCarePlanId;
    }

    public String getCareplanId() {
        return careplanId;
    }

    public String getJournalId() {
        return journalId;
    }

    public String getPrescribedBy() {
        return prescribedBy;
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
