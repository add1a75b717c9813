/*
 * Holds one doctor photo with its caption, keeping both an image value and a url value.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One photo of a doctor gallery.
 */
public class DoctorPhoto {
    @Expose @SerializedName("image") private String image;
    @Expose @SerializedName("caption") private String caption;
    @Expose @SerializedName("url") private String url;

    //<editor-fold desc="Getters and Setters">
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
    /**
     * Falls back to image when url is null; a photo with only an image returns that image, and
     * null comes back only when both are null. There is no setUrl, so url is set only by parsing.
     */
    public String getUrl() {
        return url != null ? url : image;
    }
    //</editor-fold>
}
