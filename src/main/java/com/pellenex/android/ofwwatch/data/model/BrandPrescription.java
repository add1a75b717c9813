/*
 * Maps the prescription reply onto plain string fields plus a nested Doctor object, and inherits
 * whatever error details BaseResponse reads from the same reply.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET /prescription/{id}: a doctor prescription that brands the app.
 */
public class BrandPrescription extends BaseResponse {
    @Expose @SerializedName("id") private String id;
    /**
     * Read from its own key, separate from the nested doctor object, so either one can be missing
     * without the other.
     */
    @Expose @SerializedName("doctor_id") private String doctorId;
    @Expose @SerializedName("careplan_id") private String carePlanId;
    @Expose @SerializedName("status") private String status;
    /**
     * Parsed through Doctor's own field mapping; it stays null when the reply has no "doctor" key.
     */
    @Expose @SerializedName("doctor") private Doctor doctor;

    //<editor-fold desc="Getters and Setters">
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getCarePlanId() {
        return carePlanId;
    }

    public void setCarePlanId(String carePlanId) {
        this.carePlanId = carePlanId;
    }

    /**
     * Kept as the raw string the server sends; no value is checked or mapped to an enum here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }
    //</editor-fold>
}
