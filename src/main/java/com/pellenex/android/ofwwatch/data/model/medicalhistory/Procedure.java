/*
 * Models a dated medical procedure, with doctor, hospital and note, that is both a table row and a
 * JSON object. Its guid is the column guid and the JSON key id. tempGuid keeps the key the
 * instance was created with. The synced and forDeletion flags go with the row, and copyValue moves
 * field values between instances.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.UUID;

@Table(name = "Procedure")
public class Procedure extends BaseResponse {

    public static final String FIELD_GUID = "guid";
    public static final String FIELD_TEMP_GUID = "temp_guid";

    // row's guid
    @Column(name = FIELD_GUID, unique = true, notNull = true)
    @SerializedName("id") @Expose
    private String guid;

    /**
     * Set equal to guid at construction and never changed by copyValue. It can still hold the
     * first local key after guid is replaced by a server id. Unique but nullable in the table.
     */
    @Column(name = FIELD_TEMP_GUID, unique = true, notNull = false)
    private String tempGuid;

    /**
     * Year, month and day are separate ints, and a part missing from the JSON stays 0.
     */
    @Expose
    private int year;

    @Expose
    private int month;

    @Expose
    private int day;

    @Expose
    private String procedure;

    @Expose
    private String note;

    @Expose
    private String doctor;

    @Expose
    private String hospital;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("journal_id")
    private String journalId;

    private boolean synced = false;

    private boolean forDeletion = false;

    /**
     * Gson can use this no-argument constructor during parsing, so both keys first get the same
     * random UUID. The id from the JSON then overwrites guid only, which leaves tempGuid holding
     * the generated value.
     */
    public Procedure() {
        guid = UUID.randomUUID().toString();
        tempGuid = guid;
    }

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

    public boolean getSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean getForDeletion() {
        return forDeletion;
    }

    public void setForDeletion(boolean forDeletion) {
        this.forDeletion = forDeletion;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getProcedure() {
        return procedure;
    }

    public void setProcedure(String procedure) {
        this.procedure = procedure;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Copies every data field and both flags. tempGuid is never copied, and the guid is replaced
     * only when overwriteGuid is true and the source guid is not blank.
     */
    public void copyValue(Procedure procedure, boolean overwriteGuid) {
        setJournalId(procedure.getJournalId());
        setYear(procedure.getYear());
        setMonth(procedure.getMonth());
        setDay(procedure.getDay());
        setProcedure(procedure.getProcedure());
        setNote(procedure.getNote());
        setDoctor(procedure.getDoctor());
        setHospital(procedure.getHospital());
        setUpdatedAt(procedure.getUpdatedAt());
        setSynced(procedure.getSynced());
        setForDeletion(procedure.getForDeletion());

        if (overwriteGuid && !Strings.isBlank(procedure.getGuid())) {
            setGuid(procedure.getGuid());
        }

    }

}
