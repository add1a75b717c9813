/*
 * Stores one of the user's health providers, either typed in by hand or linked to a directory
 * doctor. It is both a row of the Sugar table and the JSON the server sends. Each new instance
 * gets a random uppercase UUID as its id, which parsing or setId replaces with another id. The
 * record type is set as the RecordType enum but is stored and returned as its name string.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

/**
 * A health provider of the user (table "HealthProvider"): one the user typed in, or a doctor of the directory.
 */
@Table(name = "HealthProvider")
public class HealthProvider {
    /**
     * The "_id" column is not-null and unique, so the table holds at most one row per id; the
     * constructor's UUID keeps freshly made objects apart.
     */
    @Expose @SerializedName("id") @Column(name = "_id", notNull = true, unique = true) private String _id;
    @Expose @SerializedName("user_id") private String userId;
    @Expose @SerializedName("doctor_id") private String doctorId;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("specialty") private String specialty;
    @Expose @SerializedName("email") private String email;
    @Expose @SerializedName("phone_number") private String phoneNumber;
    @Expose @SerializedName("avatar") private String avatar;
    @Expose @SerializedName("record_type") private String recordType;
    @Expose @SerializedName("date_added") private String dateAdded;
    @Expose @SerializedName("date_modified") private String dateModified;
    @Expose @SerializedName("doctor") @Ignore private Doctor doctor;

    public enum RecordType {
        DOCTOR, USER_INPUT
    }

    /**
     * Every instance starts with a random UUID in upper case; if the reply has an "id" key, Gson
     * overwrites it, and otherwise the UUID stays.
     */
    public HealthProvider() {
        this._id = java.util.UUID.randomUUID().toString().toUpperCase(java.util.Locale.US);
    }

    /**
     * Stores the enum's name, so DOCTOR becomes "DOCTOR"; null clears the field. No setter takes a
     * string.
     */
    public void setRecordType(RecordType recordType) {
        this.recordType = recordType == null ? null : recordType.name();
    }

    //<editor-fold desc="Getters and Setters">
    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the string, not the enum; RecordType.valueOf turns it back, but throws for null or
     * for text other than the two names.
     */
    public String getRecordType() {
        return recordType;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }
    //</editor-fold>
}
