/*
 * Contact person details: a name, a relationship, a phone and an email. Each is a String mapped to
 * a snake_case JSON key and marked @Expose.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactInfoProfile {

    @Expose
    @SerializedName("contact_person")
    private String contactPerson;

    @Expose
    @SerializedName("relationship_to_contact_person")
    private String relationshipToContactPerson;

    /**
     * Phone and email are stored as given, with no format check, and any field may be null.
     */
    @Expose
    @SerializedName("contact_person_phone")
    private String contactPersonPhone;

    @Expose
    @SerializedName("contact_person_email")
    private String contactPersonEmail;

    public String getContactPersonEmail() {
        return contactPersonEmail;
    }

    public void setContactPersonEmail(String contactPersonEmail) {
        this.contactPersonEmail = contactPersonEmail;
    }

    public String getRelationshipToContactPerson() {
        return relationshipToContactPerson;
    }

    public void setRelationshipToContactPerson(String relationshipToContactPerson) {
        this.relationshipToContactPerson = relationshipToContactPerson;
    }

    public String getContactPersonPhone() {
        return contactPersonPhone;
    }

    public void setContactPersonPhone(String contactPersonPhone) {
        this.contactPersonPhone = contactPersonPhone;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }
}
