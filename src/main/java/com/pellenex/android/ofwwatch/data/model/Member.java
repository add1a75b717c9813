/*
 * Extends User with a journal member's role flags, title, type and branding id read from JSON,
 * plus a group id and a synced flag that have no JSON key annotation. The two copy methods fill
 * one Member from a JournalMember and from a User in turn, and getAsUser turns the result back
 * into a plain User.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Member extends User {

    @Expose
    @SerializedName("is_admin")
    private boolean isAdmin;
    @Expose
    @SerializedName("is_mod")
    private boolean isMod;
    @Expose
    @SerializedName("is_banned")
    private boolean isBanned;
    @Expose
    @SerializedName("user_title")
    private String userTitle;
    @Expose
    @SerializedName("user_type")
    private String userType;
    @Expose
    @SerializedName("branding_doctor_id")
    private String brandingDoctorId;

    private long groupId;
    private boolean synced;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isMod() {
        return isMod;
    }

    public void setIsMod(boolean isMod) {
        this.isMod = isMod;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setIsBanned(boolean isBanned) {
        this.isBanned = isBanned;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    /**
     * These overrides keep the user type and branding id in this class's own fields, so calls made
     * through a User reference read and write the values that came from user_type and
     * branding_doctor_id.
     */
    @Override
    public String getUserType() {
        return userType;
    }

    @Override
    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public void setBrandingId(String brandingId) {
        this.brandingDoctorId = brandingId;
    }

    @Override
    public String getBrandingId() {
        return brandingDoctorId;
    }

    /**
     * Copies the membership data (group, role flags, title, type and sync state) from a
     * JournalMember. It leaves the profile fields that copyUserValues sets untouched, so both
     * methods can be applied to the same Member.
     */
    public void copyJournalMemberValues(JournalMember journalMember) {
        setId(journalMember.getId());
        setGroupId(journalMember.getGroupId());
        setIsAdmin(journalMember.isAdmin());
        setIsMod(journalMember.isMod());
        setIsBanned(journalMember.isBanned());
        setUserTitle(journalMember.getUserTitle());
        setUserType(journalMember.getUserType());
        setSynced(journalMember.isSynced());
        setId(journalMember.getGuid());
    }

    /**
     * Copies the profile fields from any User; because setBrandingId is overridden here, the
     * branding id is stored in brandingDoctorId.
     */
    public void copyUserValues(User user) {
        setId(user.getId());
        setDisplayName(user.getDisplayName());
        setUserLogin(user.getUserLogin());
        setUserEmail(user.getUserEmail());
        setAvatar(user.getAvatar());
        setFirstName(user.getFirstName());
        setLastName(user.getLastName());
        setBrandingId(user.getBrandingId());
    }

    /**
     * Returns a new User instance filled by User.copyValues from this member, rather than this
     * object itself.
     */
    public User getAsUser() {
        User toReturn = new User();
        toReturn.copyValues(this);

        return toReturn;
    }

}
