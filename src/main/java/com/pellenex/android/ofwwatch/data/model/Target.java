/*
 * Holds the id, type and url of a notification's target as Gson reads them. All three are plain
 * strings that stay null when missing, so a caller must check them before use.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a notification points at.
 */
public class Target {
    @Expose @SerializedName("id") private String id;
    @Expose @SerializedName("type") private String type;
    @Expose @SerializedName("url") private String url;

    //<editor-fold desc="Getters and Setters">
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    //</editor-fold>
}
