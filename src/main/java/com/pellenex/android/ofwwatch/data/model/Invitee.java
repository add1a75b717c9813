package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Someone invited to a care team who is not a member yet.
 */
public class Invitee {
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("email") private String email;
    @Expose @SerializedName("user_title") private String userTitle;

    //<editor-fold desc="Getters and Setters">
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

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }
    //</editor-fold>
}
