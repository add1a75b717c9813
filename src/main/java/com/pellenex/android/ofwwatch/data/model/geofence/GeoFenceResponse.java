/*
 * Wraps one page of a country's fences on top of ListResponse, taking the Fence list from the JSON
 * "data" key.
 */
package com.pellenex.android.ofwwatch.data.model.geofence;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

/**
 * One page of the fences of a country.
 */
public class GeoFenceResponse extends ListResponse {

    @Expose
    @SerializedName("data")
    private List<Fence> fences;

    public List<Fence> getFences() { return fences; }
}
