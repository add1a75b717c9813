/*
 * Describes one address of a doctor's practice, with its contact numbers, e-mails, office hours
 * and coordinates, all read by Gson from the location keys. The coordinates are typed as Object,
 * so whatever JSON type arrives is kept as is. Callers must check the runtime type before treating
 * a coordinate as a number.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One location of a doctor practice. Latitude and longitude stay as parsed (a Double for a JSON number).
 */
public class DoctorLocation {
    @Expose @SerializedName("id") private String id;
    /**
     * Id of the practice this location belongs to, kept as a string.
     */
    @Expose @SerializedName("practice_id") private String practiceId;
    @Expose @SerializedName("home") private String home;
    @Expose @SerializedName("street") private String street;
    @Expose @SerializedName("city") private String city;
    @Expose @SerializedName("state") private String state;
    @Expose @SerializedName("zip") private String zip;
    @Expose @SerializedName("country") private String country;
    /**
     * With an Object field, Gson stores a JSON number as a Double and a JSON string as a String,
     * so cast only after an instanceof check; either coordinate may also be null.
     */
    @Expose @SerializedName("latitude") private Object latitude;
    @Expose @SerializedName("longitude") private Object longitude;
    /**
     * Both lists are null, not empty, when their key is missing, so guard before iterating.
     */
    @Expose @SerializedName("contact_numbers") private java.util.List<String> contactNumbers;
    @Expose @SerializedName("emails") private java.util.List<String> emails;
    @Expose @SerializedName("office_hours") private String officeHours;
    /**
     * The field name drops the "is" prefix, while the JSON key keeps it; the accessors are
     * setIsDoctorsLocation and isDoctorsLocation.
     */
    @Expose @SerializedName("is_doctors_location") private boolean doctorsLocation;

    /**
     * Sits outside the getter and setter block, and is the only way to change doctorsLocation
     * after parsing.
     */
    public void setIsDoctorsLocation(boolean isDoctorsLocation) {
        this.doctorsLocation = isDoctorsLocation;
    }

    //<editor-fold desc="Getters and Setters">
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Object getLatitude() {
        return latitude;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public Object getLongitude() {
        return longitude;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public java.util.List<String> getContactNumbers() {
        return contactNumbers;
    }

    public void setContactNumbers(java.util.List<String> contactNumbers) {
        this.contactNumbers = contactNumbers;
    }

    public java.util.List<String> getEmails() {
        return emails;
    }

    public void setEmails(java.util.List<String> emails) {
        this.emails = emails;
    }

    public String getOfficeHours() {
        return officeHours;
    }

    public void setOfficeHours(String officeHours) {
        this.officeHours = officeHours;
    }

    /**
     * Returns false both when the server sends false and when the key is absent, since a missing
     * boolean keeps its default.
     */
    public boolean isDoctorsLocation() {
        return doctorsLocation;
    }
    //</editor-fold>
}
