/*
 * Holds one permission as it is read from the API and stored through Sugar, with no explicit id
 * column declared here. JournalPermission rows refer to it by the same access type string, and
 * each field stays null when its key is missing from the reply.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Table;

/**
 * A care-team permission (table "Permission"), keyed by its access type.
 */
@Table(name = "Permission")
public class Permission {
    @Expose @SerializedName("access_type") private String accessType;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("description") private String description;

    //<editor-fold desc="Getters and Setters">
    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    //</editor-fold>
}
