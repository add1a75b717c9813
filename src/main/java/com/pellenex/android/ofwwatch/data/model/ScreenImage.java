/*
 * Describes one image with url, device and size strings taken from JSON; all four fields are
 * excluded from its Sugar table. The two int getters turn the size strings into numbers.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import timber.log.Timber;

@Table(name = "ScreenImage")
public class ScreenImage {

    @Expose
    @SerializedName("url")
    @Ignore
    String url;
    @Expose
    @SerializedName("device")
    @Ignore
    String device;
    @Expose
    @SerializedName("height")
    @Ignore
    String height;
    @Expose
    @SerializedName("width")
    @Ignore
    String width;

    public String getUrl() {
        return url;
    }

    public String getDevice() {
        return device;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Returns 0 when parsing fails. "720" gives 720, while null, an empty string or "720px" throw
     * inside parseInt, are logged as a warning and yield 0, so 0 also stands for an unknown width.
     */
    public int getWidthIntValue() {
        int value = 0;
        try {
            value = Integer.parseInt(width);
        } catch (Exception e) {
            Timber.w(e, "Error");
        }
        return value;
    }

    /**
     * Follows the same rule as the width: a missing or non-numeric height reads as 0.
     */
    public int getHeightIntValue() {
        int value = 0;
        try {
            value = Integer.parseInt(height);
        } catch (Exception e) {
            Timber.w(e, "Error");
        }
        return value;
    }
}
