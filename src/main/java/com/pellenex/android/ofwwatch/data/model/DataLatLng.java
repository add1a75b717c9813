/*
 * Wraps the JSON "data" array as a list of UserDataLatLng. The accessors are named for the JSON
 * key, not the field.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataLatLng {

    @SerializedName("data")
    List<UserDataLatLng> userDataLatLng;

    public void setData(List<UserDataLatLng> userDataLatlng) {
        this.userDataLatLng = userDataLatlng;
    }

    public List<UserDataLatLng> getData() {
        return userDataLatLng;
    }

}
