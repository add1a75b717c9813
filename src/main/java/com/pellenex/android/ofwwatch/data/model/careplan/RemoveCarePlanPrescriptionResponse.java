/*
 * Maps the JSON reply to removing a care plan prescription onto a BaseResponse subclass, with Gson
 * filling each field from its snake_case key. The fields describe the prescription record: its id,
 * the care plan and journal it links, who prescribed and who accepted it, its accepted and deleted
 * flags, its lifecycle timestamps and the removal reason. All values stay exactly as received;
 * nothing is parsed or checked here.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;

public class RemoveCarePlanPrescriptionResponse extends BaseResponse {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("careplan_id")
    @Expose
    private String careplanId;

    @SerializedName("journal_id")
    @Expose
    private String journalId;

    @SerializedName("prescribed_by")
    @Expose
    private String prescribedBy;

    @SerializedName("accepted_by")
    @Expose
    private String acceptedBy;


    /**
     * Integer rather than int, so a missing or null JSON value stays null instead of becoming 0.
     * Unboxing it into an int then throws NullPointerException.
     */
    @SerializedName("is_accepted")
    @Expose
    private Integer isAccepted;

    /**
     * Timestamps are kept as the raw strings from the JSON; this class does not parse them into
     * dates.
     */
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

    /**
     * Same nullable Integer form as isAccepted, so an absent is_deleted key leaves it null rather
     * than 0.
     */
    @SerializedName("is_deleted")
    @Expose
    private Integer isDeleted;

    @SerializedName("date_deleted")
    @Expose
    private String dateDeleted;

    @SerializedName("remove_reason")
    @Expose
    private String removeReason;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCareplanId() {
        return careplanId;
    }

    public void setCareplanId(String careplanId) {
        this.careplanId = careplanId;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getPrescribedBy() {
        return prescribedBy;
    }

    public void setPrescribedBy(String prescribedBy) {
        this.prescribedBy = prescribedBy;
    }

    public String getAcceptedBy() {
        return acceptedBy;
    }

    public void setAcceptedBy(String acceptedBy) {
        this.acceptedBy = acceptedBy;
    }

    /**
     * Returns the boxed flag as received, possibly null. Null-check it, or compare with equals,
     * before treating it as a number.
     */
    public Integer getIsAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(Integer isAccepted) {
        this.isAccepted = isAccepted;
    }

    public String getDateAccepted() {
        return dateAccepted;
    }

    public void setDateAccepted(String dateAccepted) {
        this.dateAccepted = dateAccepted;
    }

    public String getDateExpired() {
        return dateExpired;
    }

    public void setDateExpired(String dateExpired) {
        this.dateExpired = dateExpired;
    }

    public String getDateStarted() {
        return dateStarted;
    }

    public void setDateStarted(String dateStarted) {
        this.dateStarted = dateStarted;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns the boxed flag as received, possibly null. Null-check it, or compare with equals,
     * before treating it as a number.
     */
    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getDateDeleted() {
        return dateDeleted;
    }

    public void setDateDeleted(String dateDeleted) {
        this.dateDeleted = dateDeleted;
    }

    /**
     * Null when the reply has no remove_reason key, since Gson leaves absent fields untouched.
     */
    public String getRemoveReason() {
        return removeReason;
    }

    public void setRemoveReason(String removeReason) {
        this.removeReason = removeReason;
    }
}
