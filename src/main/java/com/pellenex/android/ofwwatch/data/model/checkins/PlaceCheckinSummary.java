/*
 * Gson reads the name, the outline points and the counts from their JSON keys. Only name and
 * summary have setters.
 */
package com.pellenex.android.ofwwatch.data.model.checkins;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.geofence.Path;

import java.util.List;

/**
 * The check-in counts of one place, with its name and outline.
 */
public class PlaceCheckinSummary {

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * The outline as a list of Path entries; it is null when the JSON has no "path", and only
     * deserialization fills it.
     */
    @Expose
    @SerializedName("path")
    private List<Path> path;

    @Expose
    @SerializedName("summary")
    private CheckinSummary summary;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public List<Path> getPath() { return path; }

    public CheckinSummary getSummary() { return summary; }

    public void setSummary(CheckinSummary summary) { this.summary = summary; }
}
