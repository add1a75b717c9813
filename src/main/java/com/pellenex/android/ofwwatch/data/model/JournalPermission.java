/*
 * Stores, as a table row only, which access type a user holds in a journal. It has no Gson
 * annotations, so it is never read straight from the API and is built through the three-argument
 * constructor.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.orm.dsl.Table;

/**
 * Links a user to a Permission within a journal (table "JournalPermission").
 */
@Table(name = "JournalPermission")
public class JournalPermission {
    private String journalId;
    private String userId;
    private String accessType;

    /**
     * Declaring the other constructor removes Java's implicit one, so this keeps a no-argument
     * constructor for code that creates rows by reflection.
     */
    public JournalPermission() {
    }

    public JournalPermission(String journalId, String userId, String accessType) {
        this.journalId = journalId;
        this.userId = userId;
        this.accessType = accessType;
    }

    //<editor-fold desc="Getters and Setters">
    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }
    //</editor-fold>
}
