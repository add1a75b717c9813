/*
 * Carries the current and the new password under the two JSON keys of the change-password request.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /user/changepass.
 */
public class ChangePassBody {
    @Expose @SerializedName("old_pass") private String oldPass;
    @Expose @SerializedName("new_pass") private String newPass;

    /**
     * Leaves both fields null until the setters run.
     */
    public ChangePassBody() {
    }

    /**
     * Takes the old password first; swapping the arguments would send each value under the other
     * key.
     */
    public ChangePassBody(String oldPass, String newPass) {
        this.oldPass = oldPass;
        this.newPass = newPass;
    }

    //<editor-fold desc="Getters and Setters">
    public String getOldPass() {
        return oldPass;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public String getNewPass() {
        return newPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }
    //</editor-fold>
}
