/*
 * Holds a check-in count that Gson maps from the hyphenated JSON key "check-ins". If the key is
 * absent, the int stays at its default of zero.
 */
package com.pellenex.android.ofwwatch.data.model.nearbysearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearbyCheckIns {

    @Expose
    @SerializedName("check-ins")
    private int checkins;

    public int getCheckins() {
        return checkins;
    }

    public void setCheckins(int checkins) {
        this.checkins = checkins;
    }
}
