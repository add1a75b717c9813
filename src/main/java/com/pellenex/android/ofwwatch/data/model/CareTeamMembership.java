/*
 * Links a user to a journal's care team, with the role id and title they hold there. Gson fills
 * the fields from the membership keys, and the same fields are stored as columns of the Sugar
 * table named in @Table.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Table;

/**
 * A membership of a user in the care team of a journal (table "CareTeamMembership").
 */
@Table(name = "CareTeamMembership")
public class CareTeamMembership {
    /**
     * Together with userId, this says whose membership a row is; nothing here stops two rows for
     * the same pair.
     */
    @Expose @SerializedName("journal_id") private String journalId;
    @Expose @SerializedName("user_id") private String userId;
    @Expose @SerializedName("careteam_id") private String careTeamId;
    /**
     * The role is kept only as an id string, not as a Role object.
     */
    @Expose @SerializedName("role_id") private String roleId;
    @Expose @SerializedName("user_title") private String userTitle;
    @Expose @SerializedName("updated_at") private String updatedAt;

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

    public String getCareTeamId() {
        return careTeamId;
    }

    public void setCareTeamId(String careTeamId) {
        this.careTeamId = careTeamId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }
    /**
     * Kept as the server's unparsed text, so comparing two values in time means parsing them
     * first.
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
    //</editor-fold>
}
