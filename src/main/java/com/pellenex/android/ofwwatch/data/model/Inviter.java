/*
 * Holds the id, names and avatar of the member who sent an invitation, as Gson reads them; it
 * computes nothing, and any field can be null.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The member who sent an invitation.
 */
public class Inviter {
    @Expose @SerializedName("id") private String id;
    /**
     * Sent alongside the first and last name; nothing here builds one from the others, so a
     * display uses whichever value the reply filled.
     */
    @Expose @SerializedName("display_name") private String displayName;
    @Expose @SerializedName("first_name") private String firstName;
    @Expose @SerializedName("last_name") private String lastName;
    /**
     * Kept as the string the server sends, unchecked.
     */
    @Expose @SerializedName("avatar") private String avatar;

    //<editor-fold desc="Getters and Setters">
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    //</editor-fold>
}
