package com.pellenex.android.ofwwatch.data.model.directory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A directory category's image: its sizes' addresses.
 */
public class imageDirectory {

    @Expose
    @SerializedName("medium")
    private String medium;

    public String getMedium() {
        return medium;
    }
}
