/*
 * Gson fills this from the API, and the com.orm.dsl Table and Column annotations map it to its own
 * table. copyItems overwrites one instance with another's values.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * A care plan the user may post to, as listed by /permitted/careplan; kept in its own table.
 */
@Table(name = "PermittedCareplansData")
public class PermittedCareplansData {

    /**
     * The JSON "id" is stored in column "_id"; getId and setId read and write it.
     */
    @Expose
    @SerializedName("id")
    @Column(name = "_id")
    private String _id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("developed_by")
    private String developedBy;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("mode")
    private String mode;

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDevelopedBy() {
        return developedBy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Copies all six fields, id included, so afterwards this object matches data field for field.
     * A null argument throws NullPointerException. Strings are immutable, so the shared references
     * do not tie the two objects together.
     */
    public void copyItems(PermittedCareplansData data) {
        this._id = data._id;
        this.title = data.title;
        this.developedBy = data.developedBy;
        this.type = data.type;
        this.url = data.url;
        this.mode = data.mode;
    }
}
