/*
 * Groups four profile settings read from JSON under snake_case keys: check-in privacy, status,
 * alert network and language. Every value is a free string with no parsing or checks, so code that
 * relies on particular values must compare the raw text. The setters overwrite the field directly,
 * and a missing key leaves it null.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherProfile {

    @Expose
    @SerializedName("checkin_privacy")
    private String checkinPrivacy;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("alert_network")
    private String alertNetwork;
    @Expose
    @SerializedName("language")
    private String language;

    public String getCheckinPrivacy() {
        return checkinPrivacy;
    }

    public void setCheckinPrivacy(String checkinPrivacy) {
        this.checkinPrivacy = checkinPrivacy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAlertNetwork() {
        return alertNetwork;
    }

    public void setAlertNetwork(String alertNetwork) {
        this.alertNetwork = alertNetwork;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
