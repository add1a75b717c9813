/*
 * Request body for swapping a device's push registration: the token in use until now and its
 * replacement, together with the device id, written as old_registration_id, registration_id and
 * device_id.
 */
package com.pellenex.android.ofwwatch.data.model.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT /pushio: replaces the former push token of this device with a new one.
 */
public class DeviceUpdateRequest {
    @Expose @SerializedName("old_registration_id") private String oldRegistrationId;
    @Expose @SerializedName("registration_id") private String registrationId;
    @Expose @SerializedName("device_id") private String deviceId;

    /**
     * Every field stays null until it is set, and Gson omits null fields by default.
     */
    public DeviceUpdateRequest() {
    }

    /**
     * The arguments go in the order old token, new token, device id. The first two are both
     * Strings, so swapping them by mistake compiles without any warning.
     */
    public DeviceUpdateRequest(String oldRegistrationId, String registrationId, String deviceId) {
        this.oldRegistrationId = oldRegistrationId;
        this.registrationId = registrationId;
        this.deviceId = deviceId;
    }

    //<editor-fold desc="Getters and Setters">
    public String getOldRegistrationId() {
        return oldRegistrationId;
    }

    public void setOldRegistrationId(String oldRegistrationId) {
        this.oldRegistrationId = oldRegistrationId;
    }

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
    //</editor-fold>
}
