/*
 * Holds one corner of a fence outline as two doubles; Gson leaves a missing latitude or longitude
 * at 0.0 rather than failing.
 */
package com.pellenex.android.ofwwatch.data.model.geofence;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One corner of a fence's outline.
 */
public class Path {

    @Expose
    @SerializedName("latitude")
    private double latitude;

    @Expose
    @SerializedName("longitude")
    private double longitude;

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
}
