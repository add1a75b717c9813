/*
 * Holds one photo as URLs in four sizes, each read from the JSON key of the same name. Being
 * Serializable, it can travel with the objects that hold it. PhotoSize names the same four sizes,
 * but nothing here maps a constant to a getter.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One photo of a care plan in its sizes (feature, thumbnail, cover, icon and generic photos).
 */
public class CarePlanPhoto implements Serializable {

    /**
     * The names are capitalised, e.g. "Small", so name() does not equal the lowercase JSON key
     * "small".
     */
    public enum PhotoSize {
        Original, Small, Medium, Large
    }

    /**
     * Any size is null when the server omits its key.
     */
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

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }
}
