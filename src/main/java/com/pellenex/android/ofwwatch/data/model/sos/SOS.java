/*
 * Carries an emergency message for Gson: two location strings, the message text, a mobile number
 * and a safe_to_call flag. It is built through the all-arguments constructor. SosPayload wraps it
 * for sending and SosResponse holds it when reading a reply; both put it under the payload key.
 */
package com.pellenex.android.ofwwatch.data.model.sos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SOS {

    @SerializedName("last_known_location")
    @Expose
    String lastKnownLocation;

    @SerializedName("current_location")
    @Expose
    String currentLocation;

    @SerializedName("message")
    @Expose
    String message;

    @SerializedName("mobile")
    @Expose
    String mobile;

    /**
     * A primitive boolean cannot be null, so a JSON object without safe_to_call deserializes to
     * false rather than to a missing value.
     */
    @SerializedName("safe_to_call")
    @Expose
    boolean safeToCall;

    public SOS(String lastKnownLocation, String currentLocation, String message, String mobile, boolean safeToCall) {
        this.lastKnownLocation = lastKnownLocation;
        this.currentLocation = currentLocation;
        this.message = message;
        this.mobile = mobile;
        this.safeToCall = safeToCall;
    }

    public String getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void setLastKnownLocation(String lastKnownLocation) {
        this.lastKnownLocation = lastKnownLocation;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isSafeToCall() {
        return safeToCall;
    }

    public void setSafeToCall(boolean safeToCall) {
        this.safeToCall = safeToCall;
    }
}
