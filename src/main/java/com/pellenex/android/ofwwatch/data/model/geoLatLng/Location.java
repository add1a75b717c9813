/*
 * Keeps the JSON "location" value as an unparsed element, so callers read its members themselves.
 */
package com.pellenex.android.ofwwatch.data.model.geoLatLng;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("location")
    @Expose
    private JsonElement location;

    public JsonElement getLocation() {
        return location;
    }

    public void setLocation(JsonElement location) {
        this.location = location;
    }
}
