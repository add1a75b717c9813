/*
 * Carries one notification setting, best_time_to_engage, as an unparsed string that Gson fills and
 * callers can read or replace.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationProfile {

    @Expose
    @SerializedName("best_time_to_engage")
    private String bestTimeToEngage;

    public String getBestTimeToEngage() {
        return bestTimeToEngage;
    }

    public void setBestTimeToEngage(String bestTimeToEngage) {
        this.bestTimeToEngage = bestTimeToEngage;
    }
}
