package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reminder alarm: its id and its timing (a reminder timing string of a scheduled activity).
 */
public class Alarm {
    @Expose @SerializedName("id") private int id;
    @Expose @SerializedName("timing") private String timing;
    @Expose @SerializedName("date_created") private String dateCreated;

    public Alarm() {
    }

    public Alarm(String timing) {
        this.timing = timing;
    }

    //<editor-fold desc="Getters and Setters">
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }
    //</editor-fold>
}
