/*
 * Wraps one NearbySearchResults value that Gson reads from and writes to the JSON key
 * "google_place". The constructor and the setter both replace that single field, and the getter
 * returns it unchanged.
 */
package com.pellenex.android.ofwwatch.data.model.nearbysearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GooglePlaceNearbySearch {

    @Expose
    @SerializedName("google_place")
    private NearbySearchResults nearbySearchResults;

    public NearbySearchResults getNearbySearchResults() {
        return nearbySearchResults;
    }

    public void setNearbySearchResults(NearbySearchResults nearbySearchResults) {
        this.nearbySearchResults = nearbySearchResults;
    }

    public GooglePlaceNearbySearch(NearbySearchResults nearbySearchResults) {
        this.nearbySearchResults = nearbySearchResults;
    }
}
