package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The profile changes a screen sends with UserHelper.updateUserProfile: a copy of the session user (copyValues)
 * with the edited fields set. UserHelper sends it as the UserAPI body of PUT /user/{user_id}.
 */
public class UserUpdate extends User {

    @Expose @SerializedName("username") private String username;

    /** A copy of this update, as the API takes it (UserHelper.updateUserProfile sends it). */
    public UserUpdate ConvertUserApiToUser() {
        UserUpdate update = new UserUpdate();
        update.copyValues(this);
        update.username = username;
        return update;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
