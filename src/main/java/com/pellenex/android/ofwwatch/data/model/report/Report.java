/*
 * Holds a report about a person as String fields for Gson to write to or read from JSON, with
 * reporter details and victim details. @SerializedName maps each field to a snake_case key, and
 * the getters and setters only read and write those fields. ReportAbuse and ReportMissing each add
 * one keyed field. Gson's reflective serialization includes inherited fields, so a subclass
 * instance becomes one JSON object holding all of them.
 */
package com.pellenex.android.ofwwatch.data.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Report {

    @SerializedName("reporter_relationship")
    @Expose
    private String reporterRelationship;

    @SerializedName("reporter_contact_number")
    @Expose
    private String reporterContactNumber;

    @SerializedName("reporter_user_id")
    @Expose
    private String reporterUserId;

    @SerializedName("victim_name")
    @Expose
    private String victimName;

    @SerializedName("victim_address")
    @Expose
    private String victimAddress;

    @SerializedName("victim_country")
    @Expose
    private String victimCountry;

    @SerializedName("victim_passport_number")
    @Expose
    private String victimPassportNumber;

    @SerializedName("victim_recruitment_agency")
    @Expose
    private String victimRecruitmentAgency;

    @SerializedName("victim_employer")
    @Expose
    private String victimEmployer;

    /**
     * Kept as raw text: nothing here parses or checks the date format, so whatever string is set
     * is sent as is.
     */
    @SerializedName("last_date_contacted")
    @Expose
    private String lastDateContacted;

    @SerializedName("details")
    @Expose
    private String details;



    public String getVictimName() {
        return victimName;
    }

    public void setVictimName(String victimName) {
        this.victimName = victimName;
    }

    public String getVictimAddress() {
        return victimAddress;
    }

    public void setVictimAddress(String victimAddress) {
        this.victimAddress = victimAddress;
    }

    public String getVictimCountry() {
        return victimCountry;
    }

    public void setVictimCountry(String victimCountry) {
        this.victimCountry = victimCountry;
    }


    public String getVictimRecruitmentAgency() {
        return victimRecruitmentAgency;
    }

    public void setVictimRecruitmentAgency(String victimRecruitmentAgency) {
        this.victimRecruitmentAgency = victimRecruitmentAgency;
    }

    public String getVictimEmployer() {
        return victimEmployer;
    }

    public void setVictimEmployer(String victimEmployer) {
        this.victimEmployer = victimEmployer;
    }

    public String getLastDateContacted() {
        return lastDateContacted;
    }

    public void setLastDateContacted(String lastDateContacted) {
        this.lastDateContacted = lastDateContacted;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }




    //****************  add reporter  ****************\\


    public String getReporterRelationship() {
        return reporterRelationship;
    }

    public void setReporterRelationship(String reporterRelationship) {
        this.reporterRelationship = reporterRelationship;
    }

    public String getReporterContactNumber() {
        return reporterContactNumber;
    }

    public void setReporterContactNumber(String reporterContactNumber) {
        this.reporterContactNumber = reporterContactNumber;
    }

    public String getReporterUserId() {
        return reporterUserId;
    }

    public void setReporterUserId(String reporterUserId) {
        this.reporterUserId = reporterUserId;
    }

    /**
     * These accessors sit after the reporter block but read and write a victim field; where they
     * are placed has no effect on the JSON key.
     */
    public String getVictimPassportNumber() {
        return victimPassportNumber;
    }

    public void setVictimPassportNumber(String victimPassportNumber) {
        this.victimPassportNumber = victimPassportNumber;
    }
}
