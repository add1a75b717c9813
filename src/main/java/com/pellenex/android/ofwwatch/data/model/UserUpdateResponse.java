/*
 * Extends User with a numeric id read from the JSON key ID; getUserId returns that long and setId
 * replaces it.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.SerializedName;

public class UserUpdateResponse extends User {

    @SerializedName("ID") private long id;

    //<editor-fold desc="Getter Setters">
    public long getUserId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    //</editor-fold>
}
