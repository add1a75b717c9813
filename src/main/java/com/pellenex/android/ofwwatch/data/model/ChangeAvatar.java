package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /user/changeavatar: the uploaded photo URL.
 */
public class ChangeAvatar {
    @Expose @SerializedName("avatar") private String avatar;

    public ChangeAvatar() {
    }

    public ChangeAvatar(String avatar) {
        this.avatar = avatar;
    }

    //<editor-fold desc="Getters and Setters">
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    //</editor-fold>
}
