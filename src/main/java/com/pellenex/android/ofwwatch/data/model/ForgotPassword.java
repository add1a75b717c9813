package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a password reset request: the user name or e-mail.
 */
public class ForgotPassword {
    @Expose @SerializedName("email") private String email;

    public ForgotPassword() {
    }

    public ForgotPassword(String email) {
        this.email = email;
    }

    //<editor-fold desc="Getters and Setters">
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    //</editor-fold>
}
