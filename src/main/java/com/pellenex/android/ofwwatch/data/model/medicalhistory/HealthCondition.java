/*
 * Keeps one health condition of a journal's medical history as a table row and as JSON. Every new
 * object starts with a random guid that is copied into tempGuid, and that includes an object Gson
 * builds through the no-argument constructor. A JSON "id" then replaces guid only. The synced and
 * forDeletion flags carry no @Expose and track local state beside the exposed date parts, text,
 * note and update time.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.UUID;

/**
 * A health condition of a journal's medical history, kept in the HealthCondition table and
 * exchanged as JSON, where guid is named "id". Like Allergy and Procedure, a new row gets a random
 * guid that tempGuid keeps after the server gives its own.
 */
@Table(name = "HealthCondition")
public class HealthCondition extends BaseResponse {

    /**
     * Stored unique and non-null, so no two rows can share a guid.
     */
    @Expose
    @SerializedName("id")
    @Column(name = "guid", notNull = true, unique = true)
    private String guid = UUID.randomUUID().toString();

    @Column(name = "temp_guid", notNull = false, unique = true)
    private String tempGuid = guid;

    @Expose
    @SerializedName("journal_id")
    private String journalId;

    private boolean synced;

    private boolean forDeletion;

    /**
     * The date parts are ints, so a missing value reads as 0; only day has a setter.
     */
    @Expose
    private int year;

    @Expose
    private int month;

    @Expose
    private int day;

    @Expose
    private String condition;

    @Expose
    private String note;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTempGuid() {
        return tempGuid;
    }

    public void setTempGuid(String tempGuid) {
        this.tempGuid = tempGuid;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean getForDeletion() {
        return forDeletion;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getCondition() {
        return condition;
    }

    public String getNote() {
        return note;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
