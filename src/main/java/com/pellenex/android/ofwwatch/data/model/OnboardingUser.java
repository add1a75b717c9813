/*
 * Holds the name and avatar images that Gson reads for onboarding. avatar is a list of DoctorPhoto
 * entries and is null when the reply has no "avatar" key, so check it before taking an image from
 * it.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The person a doctor branding shows during onboarding.
 */
public class OnboardingUser {
    @Expose @SerializedName("avatar") private java.util.List<DoctorPhoto> avatar;
    @Expose @SerializedName("name") private String name;

    //<editor-fold desc="Getters and Setters">
    public java.util.List<DoctorPhoto> getAvatar() {
        return avatar;
    }

    public void setAvatar(java.util.List<DoctorPhoto> avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    //</editor-fold>
}
