/*
 * Wraps one URL string marked @Expose for Gson; the class offers a getter but no setter, so the
 * value is fixed at construction.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;

public class ShortenedUrl {

    @Expose
    private String url;


    //<editor-fold desc="Constructors">
    public ShortenedUrl(String url) {
        this.url = url;
    }
    //</editor-fold>


    //<editor-fold desc="Getters">
    public String getUrl() {
        return url;
    }
    //</editor-fold>
}
