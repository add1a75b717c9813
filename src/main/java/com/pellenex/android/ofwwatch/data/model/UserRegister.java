/*
 * Plain Gson body for registering an account: each @Expose field is written under its snake_case
 * JSON name, and nothing is checked or derived here. Every field starts null until a setter fills
 * it, and a null field is left out of the JSON unless Gson is configured to serialize nulls.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /user/register.
 */
public class UserRegister {
    @Expose @SerializedName("username") private String username;
    @Expose @SerializedName("email") private String email;
    /**
     * Held and sent as plain text exactly as set; nothing in this class hashes or masks it.
     */
    @Expose @SerializedName("password") private String password;
    @Expose @SerializedName("first_name") private String firstName;
    @Expose @SerializedName("last_name") private String lastName;
    @Expose @SerializedName("display_name") private String displayName;
    /**
     * Sent under "branding_id"; nothing here checks its value.
     */
    @Expose @SerializedName("branding_id") private String brandingId;

    //<editor-fold desc="Getters and Setters">
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getBrandingId() {
        return brandingId;
    }

    public void setBrandingId(String brandingId) {
        this.brandingId = brandingId;
    }
    //</editor-fold>
}
