/*
 * Carries one emergency contact's name, phone, email and relationship as plain strings mapped by
 * Gson. Each field has @Expose, so a Gson set to handle only exposed fields still keeps it, and
 * @SerializedName gives its snake_case JSON key.
 */
package com.pellenex.android.ofwwatch.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmergencyContactInfo {
    @Expose
    @SerializedName("contact_person")
    private String contactPerson;

    @Expose
    @SerializedName("contact_person_phone")
    private String contactPersonPhone;

    @Expose
    @SerializedName("contact_person_email")
    private String contactPersonEmail;

    /**
     * The Java name spells RelationShip with a capital S while the JSON key is
     * relationship_to_contact_person; the getter and setter follow the Java spelling.
     */
    @Expose
    @SerializedName("relationship_to_contact_person")
    private String relationShipToContactPerson;

    public String getContactPersonEmail() {
        return contactPersonEmail;
    }

    public void setContactPersonEmail(String contactPersonEmail) {
        this.contactPersonEmail = contactPersonEmail;
    }

    public String getRelationShipToContactPerson() {
        return relationShipToContactPerson;
    }

    public void setRelationShipToContactPerson(String relationShipToContactPerson) {

        this.relationShipToContactPerson = relationShipToContactPerson;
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
