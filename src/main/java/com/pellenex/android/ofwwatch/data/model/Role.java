/*
 * Holds one care-team role that Gson parses and Sugar stores. The API's "id" goes into the "_id"
 * column, which is unique and not null, so each role id can appear in only one row. name and
 * description stay null when they are absent from the reply.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * A care-team role (table "Role"); journals name the role their user has in them.
 */
@Table(name = "Role")
public class Role {
    @Expose @SerializedName("id") @Column(name = "_id", notNull = true, unique = true) private String _id;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("description") private String description;

    //<editor-fold desc="Getters and Setters">
    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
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
