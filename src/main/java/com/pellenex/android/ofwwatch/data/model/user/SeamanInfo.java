/*
 * Carries a seafarer's rank, vessel and document details as Strings that Gson maps from snake_case
 * keys, with one getter and setter for each field. Nothing is checked or parsed here: a missing
 * key leaves its field null, and the expiration values stay text in whatever form they arrive.
 */
package com.pellenex.android.ofwwatch.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Seafarer details of the profile, sent and read under the user's "seaman_info" key.
 */
public class SeamanInfo {
    @Expose @SerializedName("rank") private String rank;
    @Expose @SerializedName("vessel_name") private String vesselName;
    /**
     * sr_number and sirb_number are separate keys, and mixing up their setters sends one number
     * under the other's name without any error.
     */
    @Expose @SerializedName("sr_number") private String srNumber;
    @Expose @SerializedName("sirb_number") private String sirbNumber;
    @Expose @SerializedName("license_number") private String licenseNumber;
    /**
     * This is read from passport_number, unlike OverseasInfo's passportId, which is read from
     * passport_id.
     */
    @Expose @SerializedName("passport_number") private String passportNumber;
    /**
     * OverseasInfo uses the same key name, but each class reads it only from its own JSON block.
     */
    @Expose @SerializedName("passport_expiration") private String passportExpiration;
    @Expose @SerializedName("contract_expiration") private String contractExpiration;

    public String getRank() { return rank; }
    public void setRank(String rank) { this.rank = rank; }
    public String getVesselName() { return vesselName; }
    public void setVesselName(String vesselName) { this.vesselName = vesselName; }
    public String getSrNumber() { return srNumber; }
    public void setSrNumber(String srNumber) { this.srNumber = srNumber; }
    public String getSirbNumber() { return sirbNumber; }
    public void setSirbNumber(String sirbNumber) { this.sirbNumber = sirbNumber; }
    public String getLicenseNumber() { return licenseNumber; }
    public void setLicenseNumber(String licenseNumber) { this.licenseNumber = licenseNumber; }
    public String getPassportNumber() { return passportNumber; }
    public void setPassportNumber(String passportNumber) { this.passportNumber = passportNumber; }
    public String getPassportExpiration() { return passportExpiration; }
    public void setPassportExpiration(String passportExpiration) { this.passportExpiration = passportExpiration; }
    public String getContractExpiration() { return contractExpiration; }
    public void setContractExpiration(String contractExpiration) { this.contractExpiration = contractExpiration; }
}
