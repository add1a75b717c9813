/*
 * Holds a practice name and its list of DoctorLocation entries as Gson reads them. locations is
 * null, not empty, when the reply has no "locations" key, and the getter returns the stored list
 * itself, so changes to that list change this object.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A doctor practice and its locations.
 */
public class Practice {
    @Expose @SerializedName("practice_name") private String practiceName;
    @Expose @SerializedName("locations") private java.util.List<DoctorLocation> locations;

    //<editor-fold desc="Getters and Setters">
    public String getPracticeName() {
        return practiceName;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }

    public java.util.List<DoctorLocation> getLocations() {
        return locations;
    }

    public void setLocations(java.util.List<DoctorLocation> locations) {
        this.locations = locations;
    }
    //</editor-fold>
}
