/*
 * Extends the report with a last known location under the last_known_location key; declaring the
 * field after its accessors does not change how Gson maps it.
 */
package com.pellenex.android.ofwwatch.data.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportMissing extends Report {

    public String getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void setLastKnownLocation(String lastKnownLocation) {
        this.lastKnownLocation = lastKnownLocation;
    }

    @SerializedName("last_known_location")
    @Expose
    private String lastKnownLocation;
}
