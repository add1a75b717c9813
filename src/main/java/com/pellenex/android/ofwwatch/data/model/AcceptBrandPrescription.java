/*
 * Holds two flags, is_accepted and has_branded, plus the os, os_version and device strings, each
 * mapped by Gson to the snake_case key in its @SerializedName and marked @Expose. Plain getters
 * and setters read and write the fields, and debugContents renders them as text.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcceptBrandPrescription {

    @SerializedName("is_accepted")
    @Expose
    private boolean isAccepted;
    @SerializedName("has_branded")
    @Expose
    private boolean hasBranded;
    @SerializedName("os")
    @Expose
    private String os;
    @SerializedName("os_version")
    @Expose
    private String osVersion;
    @SerializedName("device")
    @Expose
    private String device;

    public boolean isAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(boolean isAccepted) {
        this.isAccepted = isAccepted;
    }

    public boolean isHasBranded() {
        return hasBranded;
    }

    public void setHasBranded(boolean hasBranded) {
        this.hasBranded = hasBranded;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }


    /**
     * Builds a five-line "label: value" dump in a fixed order: os, os version, device, accepted,
     * branded. Null strings print as "null" through string concatenation.
     */
    public String debugContents() {
        return "os: " + os +
                "\nos version: " + osVersion +
                "\ndevice: " + device +
                "\naccepted: " + isAccepted +
                "\nbranded: " + hasBranded;
    }
}
