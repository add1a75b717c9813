/*
 * Builds the JSON body that invites someone into a journal's care team, in one of three shapes
 * picked by a static factory. Each factory fills only the fields of its shape plus the title taken
 * from the member type. The other fields stay null, so Gson with its default settings leaves them
 * out of the JSON. The setters let a caller change or add fields after a factory has run.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /journal/{id}/invite: invites an existing member (by id), an e-mail address or a mobile number\nto the care team under a member type.
 */
public class JournalInvite {
    @Expose @SerializedName("user_id") private String userId;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("email") private String email;
    @Expose @SerializedName("mobile") private String mobile;
    @Expose @SerializedName("user_title") private String userTitle;
    /**
     * A primitive, so it is always serialised: it is 0 unless setIsConfirmed changes it, because
     * no factory sets it.
     */
    @Expose @SerializedName("is_confirmed") private int isConfirmed;

    public static JournalInvite memberInvite(String userId, CareTeamMember.MemberType memberType) {
        JournalInvite invite = new JournalInvite();
        invite.userId = userId;
        // name() gives the constant's declared identifier, not any toString label the enum may
        // define.
        invite.userTitle = memberType.name();
        return invite;
    }

    public static JournalInvite emailInvite(String name, String email, CareTeamMember.MemberType memberType) {
        // Leaves userId null, so the invitee is named by address rather than by an existing
        // account.
        JournalInvite invite = new JournalInvite();
        invite.name = name;
        invite.email = email;
        invite.userTitle = memberType.name();
        return invite;
    }

    public static JournalInvite mobileInvite(String name, String mobile, CareTeamMember.MemberType memberType) {
        // Same shape as emailInvite, with mobile filled instead of email.
        JournalInvite invite = new JournalInvite();
        invite.name = name;
        invite.mobile = mobile;
        invite.userTitle = memberType.name();
        return invite;
    }

    //<editor-fold desc="Getters and Setters">
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public int getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(int isConfirmed) {
        this.isConfirmed = isConfirmed;
    }
    //</editor-fold>
}
