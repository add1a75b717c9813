/*
 * Holds one medication record as parsed from JSON. Gson fills the private fields by reflection and
 * matches the snake_case keys through @SerializedName. Callers only read the values back through
 * getters, since the class has no setters or constructor logic. A key missing from the response
 * leaves its String null and its int at 0.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedicationResponse extends BaseResponse {

    @Expose
    private String id;
    @Expose
    @SerializedName("journal_id")
    private String journalId;
    @Expose
    private String medication;
    @Expose
    @SerializedName("generic_name")
    private String genericName;
    /**
     * A whole-number dose; a missing key leaves it at 0.
     */
    @Expose
    private int dosage;
    @Expose
    private String frequency;
    /**
     * Kept as an int rather than a boolean, so callers compare it with a number, and it is 0 when
     * the key is absent.
     */
    @Expose
    @SerializedName("is_current")
    private int isCurrent;
    @Expose
    private String source;
    /**
     * The date is split into three ints instead of one string, and each is 0 when its key is
     * missing, so an all-zero date cannot be told apart from a missing one.
     */
    @Expose
    private int year;
    @Expose
    private int month;
    @Expose
    private int day;
    /**
     * An int flag like isCurrent; the time of deletion arrives separately as the dateDeleted
     * string.
     */
    @Expose
    @SerializedName("is_deleted")
    private int isDeleted;
    @Expose
    @SerializedName("date_deleted")
    private String dateDeleted;
    /**
     * The timestamps stay as raw strings; nothing in this class parses them.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }


    /**
     * @return The journalId
     */
    public String getJournalId() {
        return journalId;
    }


    /**
     * @return The medication
     */
    public String getMedication() {
        return medication;
    }


    /**
     * @return The genericName
     */
    public String getGenericName() {
        return genericName;
    }


    /**
     * @return The dosage
     */
    public int getDosage() {
        return dosage;
    }


    /**
     * @return The frequency
     */
    public String getFrequency() {
        return frequency;
    }


    /**
     * @return The isCurrent
     */
    public int getIsCurrent() {
        return isCurrent;
    }


    /**
     * @return The source
     */
    public String getSource() {
        return source;
    }


    /**
     * @return The year
     */
    public int getYear() {
        return year;
    }


    /**
     * @return The month
     */
    public int getMonth() {
        return month;
    }


    /**
     * @return The day
     */
    public int getDay() {
        return day;
    }


    /**
     * @return The isDeleted
     */
    public int getIsDeleted() {
        return isDeleted;
    }


    /**
     * @return The dateDeleted
     */
    public String getDateDeleted() {
        return dateDeleted;
    }


    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }


    /**
     * @return The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

}
