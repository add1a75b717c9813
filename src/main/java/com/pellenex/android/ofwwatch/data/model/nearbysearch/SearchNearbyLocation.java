/*
 * Response body for a nearby search. It adds to ListResponse two result lists, a status string and
 * a page token, each bound to its JSON key by @SerializedName.
 */
package com.pellenex.android.ofwwatch.data.model.nearbysearch;

import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class SearchNearbyLocation extends ListResponse {

    @SerializedName("data")
    private List<NearbySearchResults> data;

    /**
     * Maps the JSON key next_page_token, while the field and its accessors use the shorter name
     * pagetoken.
     */
    @SerializedName("next_page_token")
    private String pagetoken;

    @SerializedName("results")
    private List<NearbySearchResults> results;

    @SerializedName("status")
    private String status;

    public List<NearbySearchResults> getData() {
        return data;
    }

    public void setData(List<NearbySearchResults> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPagetoken() {
        return pagetoken;
    }

    public void setPagetoken(String pagetoken) {
        this.pagetoken = pagetoken;
    }

    /**
     * This setter replaces the results list, which is the one getResults returns, not the data
     * list.
     */
    public void setItems(List<NearbySearchResults> results) {
        this.results = results;
    }

    public List<NearbySearchResults> getResults() {
        return results;
    }
}
