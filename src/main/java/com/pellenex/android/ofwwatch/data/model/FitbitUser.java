package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "user" of Fitbit's profile reply (GET /1/user/-/profile.json).
 */
public class FitbitUser {
    @Expose @SerializedName("fullName") private String fullName;

    public String getFullName() {
        return fullName;
    }
}
