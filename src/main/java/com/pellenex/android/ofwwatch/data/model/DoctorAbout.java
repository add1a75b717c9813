/*
 * Holds one titled block of text from a doctor profile, read from the "title" and "content" keys.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One "about" section of a doctor profile.
 */
public class DoctorAbout {
    @Expose @SerializedName("title") private String title;
    @Expose @SerializedName("content") private String content;

    /**
     * This is the only constructor, so new DoctorAbout() with no arguments does not compile; the
     * setters can change both values later.
     */
    public DoctorAbout(String title, String content) {
        this.title = title;
        this.content = content;
    }

    //<editor-fold desc="Getters and Setters">
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    //</editor-fold>
}
