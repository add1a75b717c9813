/*
 * Holds the three values sent when an account takes a doctor branding. Gson reads the fields
 * directly, so code, which has a setter but no getter, is still written to the request. The
 * password sits here as plain text until the body is serialised.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /prescription/savebranding/{id}: the account that takes the doctor branding.
 */
public class SaveBrandingRequest {
    @Expose @SerializedName("email") private String email;
    @Expose @SerializedName("password") private String password;
    @Expose @SerializedName("code") private String code;

    //<editor-fold desc="Getters and Setters">
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    public void setCode(String code) {
        this.code = code;
    }
    //</editor-fold>
}
