/*
 * Request body that ties this device's push registration id to its device id and a platform code,
 * written by Gson as registration_id, device_id and platform.
 */
package com.pellenex.android.ofwwatch.data.model.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /pushio: registers the push token of this device for the user.
 */
public class DeviceRegistrationRequest {
    @Expose @SerializedName("registration_id") private String registrationId;
    @Expose @SerializedName("device_id") private String deviceId;
    /**
     * A primitive, so it defaults to 0 and is sent even when it was never set.
     */
    @Expose @SerializedName("platform") private int platform;

    /**
     * The empty constructor leaves both strings null, and Gson leaves null fields out of the body
     * by default, so set them before sending.
     */
    public DeviceRegistrationRequest() {
    }

    public DeviceRegistrationRequest(String registrationId, String deviceId, int platform) {
        this.registrationId = registrationId;
        this.deviceId = deviceId;
        this.platform = platform;
    }

    //<editor-fold desc="Getters and Setters">
    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
    //</editor-fold>
}
