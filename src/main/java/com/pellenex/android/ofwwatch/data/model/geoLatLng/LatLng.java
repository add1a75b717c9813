package com.pellenex.android.ofwwatch.data.model.geoLatLng;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Google geometry "location": latitude and longitude as the numeric text the API sends.
 */
public class LatLng {
    @Expose @SerializedName("lat") private String latitude;
    @Expose @SerializedName("lng") private String longitude;

    //<editor-fold desc="Getters and Setters">
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    //</editor-fold>
}
