/*
 * Gson reads the speaker's avatar and names; this class exposes only avatar and displayName for
 * reading.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The person who speaks the conversation's questions.
 */
public class Correspondent {

    /**
     * With no SerializedName, Gson uses the field name, so the JSON key is "avatar".
     */
    @Expose
    private String avatar;

    @Expose
    @SerializedName("display_name")
    private String displayName;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * firstName and lastName can be written here or read from JSON, but this class has no getter
     * for either.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
