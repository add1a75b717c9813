/*
 * Stores one per-journal key/value setting as a row of the JournalPreference table. No field
 * carries Gson annotations. The dates and the value are plain strings whose format the caller
 * decides.
 */
package com.pellenex.android.ofwwatch.data.model.offline;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * A per-journal setting kept on the device, such as "favorites_post_types" (a JSON list of post
 * type names).
 */
@Table(name = "JournalPreference")
public class JournalPreference {
    /**
     * The numeric row key. getId and setId never touch it; they read and write the string _id
     * instead.
     */
    private Long id;

    @Column(name = "_id")
    private String _id;

    private String journalId;

    private String key;

    /**
     * The caller encodes and decodes this text; nothing here checks that it matches the key.
     */
    private String value;

    private String dateCreated;

    private String dateModified;

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }
}
