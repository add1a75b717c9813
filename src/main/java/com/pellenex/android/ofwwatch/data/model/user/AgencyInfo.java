/*
 * Gson maps agency_name and official_email to two Strings; each one is null when its key is absent
 * or null in the JSON.
 */
package com.pellenex.android.ofwwatch.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Profile details of a government agency user, under the user's "agency_info" key.
 */
public class AgencyInfo {
    @Expose @SerializedName("agency_name") private String agencyName;
    @Expose @SerializedName("official_email") private String officialEmail;

    public String getAgencyName() { return agencyName; }
    public void setAgencyName(String agencyName) { this.agencyName = agencyName; }
    public String getOfficialEmail() { return officialEmail; }
    public void setOfficialEmail(String officialEmail) { this.officialEmail = officialEmail; }
}
