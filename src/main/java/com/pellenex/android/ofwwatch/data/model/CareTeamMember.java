/*
 * Care team member that extends User with a care team id, a role, permissions, a title and an
 * invitation status. The User-copying constructor turns a plain user into a member, and the
 * member-specific fields are then filled through setters or by Gson.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CareTeamMember extends User {
    public enum MemberType {
        All,
        Physician,
        Friend,
        Family
    }

    public enum InvitationStatus {
        Accepted,
        PendingMember,
        PendingNonMember
    }

    @Expose
    @SerializedName("careteam_id")
    private String careTeamId;

    @Expose
    private Role role;

    @Expose
    private List<Permission> permissions;

    @Expose
    @SerializedName("user_title")
    private String userTitle;

    /**
     * Defaults to Accepted, so a member built from JSON or from a User counts as accepted until
     * setInvitationStatus changes it.
     */
    private InvitationStatus invitationStatus = InvitationStatus.Accepted;

    public CareTeamMember() {}

    /**
     * Copies ten User fields through their setters. careTeamId, role, permissions and userTitle
     * stay null, and the status stays Accepted.
     */
    public CareTeamMember(User user) {
        setId(user.getId());
        setAvatar(user.getAvatar());
        setCurrentUserSynced(user.getCurrentUserSynced());
        setDisplayName(user.getDisplayName());
        setFirstName(user.getFirstName());
        setLastName(user.getLastName());
        setUserEmail(user.getUserEmail());
        setUserType(user.getUserType());
        setUserLogin(user.getUserLogin());
        setUpdatedAt(user.getUpdatedAt());
    }

    public String getCareTeamId() {
        return careTeamId;
    }

    public void setCareTeamId(String careTeamId) {
        this.careTeamId = careTeamId;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public InvitationStatus getInvitationStatus() {
        return invitationStatus;
    }

    public void setInvitationStatus(InvitationStatus invitationStatus) {
        this.invitationStatus = invitationStatus;
    }
}
