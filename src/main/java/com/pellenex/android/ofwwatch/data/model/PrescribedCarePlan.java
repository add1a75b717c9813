/*
 * Represents a care plan prescribed to a journal, as read from JSON. It holds the scalar ids and
 * dates plus nested care plan, journal and prescriber objects. Each value can be set individually,
 * and convertToJournalCarePlan copies them into a JournalCarePlan.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;

public class PrescribedCarePlan extends BaseResponse {

    /**
     * The field is named _id but maps to the plain id key, and it is reached through getId and
     * setId.
     */
    @Expose
    @SerializedName("id")
    private String _id;
    @Expose
    @SerializedName("careplan_id")
    private String careplanId;
    @Expose
    @SerializedName("journal_id")
    private String journalId;
    @Expose
    @SerializedName("prescribed_by")
    private String prescribedBy;
    /**
     * A boxed Integer, so a missing key gives null rather than 0, and the conversion below passes
     * that null on unchanged.
     */
    @Expose
    @SerializedName("is_accepted")
    private Integer isAccepted;
    @Expose
    @SerializedName("date_accepted")
    private String dateAccepted;
    @Expose
    @SerializedName("date_expired")
    private String dateExpired;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("careplan")
    private CarePlan carePlan;

    @SerializedName("journal")
    private Journal journal;

    @SerializedName("prescriber")
    private User prescriber;


    public String getId() {
        return _id;
    }

    public void setId(String id) {
        _id = id;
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

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public CarePlan getCarePlan() {
        return carePlan;
    }

    public void setCarePlan(CarePlan carePlan) {
        this.carePlan = carePlan;
    }

    public Journal getJournal() {
        return journal;
    }

    public void setJournal(Journal journal) {
        this.journal = journal;
    }

    public User getPrescriber() {
        return prescriber;
    }

    public void setPrescriber(User prescriber) {
        this.prescriber = prescriber;
    }

    /**
     * Builds a new JournalCarePlan from the getters, one field at a time. The care plan and
     * prescriber are handed to its setters as the objects held here. The nested journal is not
     * transferred; only its id travels, through journalId. A field added to this class therefore
     * also needs a matching line here to appear in the result.
     */
    public JournalCarePlan convertToJournalCarePlan() {
        JournalCarePlan jcp = new JournalCarePlan();
        jcp.setId(getId());
        jcp.setCarePlanId(getCareplanId());
        jcp.setJournalId(getJournalId());
        jcp.setPrescribedBy(getPrescribedBy());
        jcp.setIsAccepted(getIsAccepted());
        jcp.setDateAccepted(getDateAccepted());
        jcp.setDateExpired(getDateExpired());
        jcp.setUpdatedAt(getUpdatedAt());
        jcp.setCareplan(getCarePlan());
        jcp.setPrescriber(getPrescriber());

        return jcp;
    }
}
