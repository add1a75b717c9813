package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A cover photo of an item. A photo that the app posts carries only the uploaded file name
 * (images) and its day; the server answers with the sized urls.
 */
public class ItemPhoto {

    @Expose
    @SerializedName("day")
    private Integer day;

    @Expose
    @SerializedName("images")
    private String images;

    @Expose
    @SerializedName("original")
    private String original;

    @Expose
    @SerializedName("small")
    private String small;

    @Expose
    @SerializedName("medium")
    private String medium;

    @Expose
    @SerializedName("large")
    private String large;

    public void setDay(int day) {
        this.day = day;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium;
    }

    public String getLarge() {
        return large;
    }
}
