/*
 * Records one linked fitness device or app for a journal: its type, whether it is connected, and
 * the tokens and account id that came with it. Gson fills the exposed fields from JSON, and each
 * field is a column of the Sugar table. The journal link is not read from JSON, so the caller sets
 * it.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Table;

/**
 * A fitness device or app connected to a journal (table "Devices", one row per journal and device type).
 */
@Table(name = "Devices")
public class Devices {
    private String journalGuid;
    /**
     * Stored as a string, not as DeviceType; turning it into the enum with DeviceType.valueOf
     * throws for null or for text other than the three constant names.
     */
    @Expose @SerializedName("device_type") private String deviceType;
    @Expose @SerializedName("is_connected") private boolean isConnected;
    /**
     * Tokens of the device account, separate from the app's own AccessToken.
     */
    @Expose @SerializedName("access_token") private String accessToken;
    @Expose @SerializedName("refresh_token") private String refreshToken;
    @Expose @SerializedName("user_id") private String userId;
    @Expose @SerializedName("date_connected") private String dateConnected;

    public enum DeviceType {
        FITBIT, JAWBONE, GOOGLEFIT
    }

    //<editor-fold desc="Getters and Setters">
    public String getJournalGuid() {
        return journalGuid;
    }

    public void setJournalGuid(String journalGuid) {
        this.journalGuid = journalGuid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Named getIsConnected rather than isConnected, to pair with setIsConnected.
     */
    public boolean getIsConnected() {
        return isConnected;
    }

    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDateConnected() {
        return dateConnected;
    }

    public void setDateConnected(String dateConnected) {
        this.dateConnected = dateConnected;
    }
    //</editor-fold>
}
