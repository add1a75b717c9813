package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One way to reach a doctor: its kind and its address or link.
 */
public class DoctorContact {
    @Expose @SerializedName("type") private ContactType type;
    @Expose @SerializedName("url") private String url;
    @Expose @SerializedName("label") private String label;
    /** The icon the doctor's profile shows for this contact. */
    private transient int iconResId;

    public DoctorContact(int iconResId, String url, ContactType type) {
        this.iconResId = iconResId;
        this.url = url;
        this.type = type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public enum ContactType {
        Phone, Email, Website, PatientPortal, Facebook, Twitter, Linkedin
    }

    //<editor-fold desc="Getters and Setters">
    public ContactType getType() {
        return type;
    }

    public void setType(ContactType type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    //</editor-fold>
}
