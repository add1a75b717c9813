/*
 * Holds an OFW's overseas location, passport and employment details as plain Strings that Gson
 * maps from snake_case keys. The dates stay as text in yyyy-MM-dd form, so any code that compares
 * or shows them must parse them itself. Nothing here checks that format.
 */
package com.pellenex.android.ofwwatch.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where and how an OFW works abroad, under the user's "overseas_info" key. Dates are short ISO
 * dates ("yyyy-MM-dd").
 */
public class OverseasInfo {
    @Expose @SerializedName("country") private String country;
    @Expose @SerializedName("province") private String province;
    @Expose @SerializedName("city") private String city;
    @Expose @SerializedName("passport_id") private String passportId;
    /**
     * Kept as a String rather than a Date, so a value in another form is stored as it is and only
     * fails where it is parsed.
     */
    @Expose @SerializedName("passport_expiration") private String passportExpiration;
    @Expose @SerializedName("employment_contract_expiration") private String employmentContractExpiration;
    /**
     * Because the form is yyyy-MM-dd, two complete values of this kind sort in the same order as
     * the dates they stand for.
     */
    @Expose @SerializedName("employment_start_date") private String employmentStartDate;

    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPassportId() { return passportId; }
    public void setPassportId(String passportId) { this.passportId = passportId; }
    public String getPassportExpiration() { return passportExpiration; }
    public void setPassportExpiration(String passportExpiration) { this.passportExpiration = passportExpiration; }
    public String getEmploymentContractExpiration() { return employmentContractExpiration; }
    public void setEmploymentContractExpiration(String employmentContractExpiration) { this.employmentContractExpiration = employmentContractExpiration; }
    public String getEmploymentStartDate() { return employmentStartDate; }
    public void setEmploymentStartDate(String employmentStartDate) { this.employmentStartDate = employmentStartDate; }
}
