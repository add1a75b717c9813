/*
 * Stores, as a table row only, which role id a user holds in a journal. roleId is a plain string,
 * so nothing in this class checks that a matching Role row exists.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.orm.dsl.Table;

/**
 * Links a user to a Role within a journal (table "JournalRole").
 */
@Table(name = "JournalRole")
public class JournalRole {
    private String journalId;
    private String userId;
    private String roleId;

    /**
     * Kept because the three-argument constructor removes the implicit no-argument one that
     * reflective loaders need.
     */
    public JournalRole() {
    }

    public JournalRole(String journalId, String userId, String roleId) {
        this.journalId = journalId;
        this.userId = userId;
        this.roleId = roleId;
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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
    //</editor-fold>
}
