package com.pellenex.android.ofwwatch.data.model.applets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data of an applet's day-0 item: the web address the applet opens.
 */
public class AppletsItems {

    @Expose
    @SerializedName("url")
    private String url;

    public String getUrl() { return url; }
}
