/*
 * Keeps one result's JSON "geometry" object unparsed, as a raw element that callers navigate
 * themselves.
 */
package com.pellenex.android.ofwwatch.data.model.geoLatLng;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results {

    @SerializedName("geometry")
    @Expose
    private JsonElement geometry;

    public JsonElement getGeometry() {
        return geometry;
    }

    public void setGeometry(JsonElement geometry) {
        this.geometry = geometry;
    }

}
