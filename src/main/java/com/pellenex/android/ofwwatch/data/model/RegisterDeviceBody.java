package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body to register the device with its registration ID
 */
public class RegisterDeviceBody {

    /**
     * Write-only: sent as "registration_id" and never read back in this class.
     */
    @Expose
    @SerializedName("registration_id")
    private String registrationId;

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
