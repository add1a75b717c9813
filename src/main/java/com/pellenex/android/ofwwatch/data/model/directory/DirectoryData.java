/*
 * A read-only record of fourteen string fields, filled by Gson from snake_case keys and read
 * through getters only. Any field is null when its key is missing, so callers must check before
 * using it.
 */
package com.pellenex.android.ofwwatch.data.model.directory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data of one directory item (an office or agency): its category, contacts and place.
 * geolatlng is "lat,lng" text when the place is known.
 */
public class DirectoryData {

    /**
     * A slug next to a display value, as with category and categorySlug below.
     */
    @Expose
    @SerializedName("directory_type_slug")
    private String directoryTypeSlug;

    @Expose
    @SerializedName("category")
    private String category;

    /**
     * The machine form of category, which holds the text shown to the user.
     */
    @Expose
    @SerializedName("category_slug")
    private String categorySlug;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * Kept as one string, e.g. "10.5,20.25", so a map position needs a split on the comma and both
     * halves parsed.
     */
    @Expose
    @SerializedName("geolatlng")
    private String geolatlng;

    @Expose
    @SerializedName("hotline")
    private String hotline;

    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("fax")
    private String fax;

    @Expose
    @SerializedName("website")
    private String website;

    @Expose
    @SerializedName("official_representative")
    private String officialRepresentative;

    @Expose
    @SerializedName("note")
    private String note;

    /**
     * licenseValidity and status stay raw text, with no date parsing or enum mapping here.
     */
    @Expose
    @SerializedName("license_validity")
    private String licenseValidity;

    @Expose
    @SerializedName("status")
    private String status;

    public String getDirectoryTypeSlug() { return directoryTypeSlug; }

    public String getCategory() { return category; }

    public String getCategorySlug() { return categorySlug; }

    public String getAddress() { return address; }

    /**
     * Returns the raw text unchanged; it is null when the place is unknown.
     */
    public String getGeolatlng() { return geolatlng; }

    public String getHotline() { return hotline; }

    public String getPhoneNumber() { return phoneNumber; }

    public String getEmail() { return email; }

    public String getFax() { return fax; }

    public String getWebsite() { return website; }

    public String getOfficialRepresentative() { return officialRepresentative; }

    public String getNote() { return note; }

    public String getLicenseValidity() { return licenseValidity; }

    public String getStatus() { return status; }
}
