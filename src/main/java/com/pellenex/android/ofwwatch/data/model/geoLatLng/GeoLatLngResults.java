/*
 * Wraps the JSON "results" array as a list of Results, read and written through getItems and
 * setItems.
 */
package com.pellenex.android.ofwwatch.data.model.geoLatLng;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoLatLngResults {

    @SerializedName("results")
    List<Results> results;

    public void setItems(List<Results> results) {
        this.results = results;
    }

    public List<Results> getItems() {
        return results;
    }
}
