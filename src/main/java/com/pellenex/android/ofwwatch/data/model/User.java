/*
 * Represents a user across API replies, local storage and profile edits. Flat fields map one to
 * one onto JSON keys and Sugar columns, while the seven nested objects are @Ignore and reach the
 * table only as text. Because of this, prepareToDb must run right before each save and
 * prepareFromDb right after each load, or the nested data goes stale or stays empty. copyValues
 * overwrites this user's profile from another User, and currentUserSynced marks local edits that
 * still wait for the server. Status pairs each user kind with a readable label returned by
 * toString.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;
import com.pellenex.android.ofwwatch.data.model.user.AgencyInfo;
import com.pellenex.android.ofwwatch.data.model.user.NGOInfo;
import com.pellenex.android.ofwwatch.data.model.user.OverseasInfo;
import com.pellenex.android.ofwwatch.data.model.user.OverseasRelativeInfo;
import com.pellenex.android.ofwwatch.data.model.user.SeamanInfo;

/**
 * A user as the API sends it (/me, /user/register, members, authors) and as the Sugar table "Users" keeps it.
 * The nested objects (places, overseas/seaman/relative info, notification profile) are kept as JSON text columns:
 * prepareToDb() writes them, prepareFromDb() reads them back.
 */
@Table(name = "Users")
public class User extends BaseResponse {

    /**
     * Each constant carries its label, and toString returns that label while name() still gives
     * the identifier: FAMILY_MEMBER prints as "Family Member", but name() is "FAMILY_MEMBER". Code
     * that compares against the status string must use the same one of the two.
     */
    public enum Status {
        OFW("OFW"),
        EXPAT("Expat"),
        FAMILY_MEMBER("Family Member"),
        SEAMAN("Seaman"),
        NGO("NGO"),
        GOVERNMENT_AGENCY("Government Agency"),
        OTHER("Other");

        private final String str;

        Status(String str) {
            this.str = str;
        }

        /**
         * Because of this override, string concatenation shows the label; Enum.valueOf still needs
         * the identifier, so valueOf("Family Member") throws IllegalArgumentException.
         */
        @Override
        public String toString() {
            return str;
        }
    }

    /**
     * The API's "id" becomes the "_id" column, unique and not null, so each user id maps to one
     * row and a user without an id cannot be stored.
     */
    @Expose @SerializedName("id") @Column(name = "_id", notNull = true, unique = true)
    private String _id;

    /**
     * getFullName returns this when both name parts are blank.
     */
    @Expose @SerializedName("display_name") private String displayName;
    @Expose @SerializedName("user_login") private String userLogin;
    @Expose @SerializedName("user_email") private String userEmail;
    @Expose @SerializedName("avatar") private String avatar;
    @Expose @SerializedName("first_name") private String firstName;
    @Expose @SerializedName("last_name") private String lastName;
    @Expose @SerializedName("branding_id") private String brandingId;
    @Expose @SerializedName("prescription_id") private String prescriptionId;
    @Expose @SerializedName("about_me") private String aboutMe;
    /**
     * An Integer rather than an int, so a missing alert_network stays null and can be told apart
     * from 0; callers that unbox it must check for null first.
     */
    @Expose @SerializedName("alert_network") private Integer alertNetwork;
    @Expose @SerializedName("best_time_to_engage") private String bestTimeToEngage;
    /**
     * birth_date, user_registered and updated_at are kept as raw strings; nothing here parses them
     * or checks their format.
     */
    @Expose @SerializedName("birth_date") private String birthDate;
    @Expose @SerializedName("citizenship") private String citizenship;
    @Expose @SerializedName("city") private String city;
    @Expose @SerializedName("province") private String province;
    @Expose @SerializedName("region") private String region;
    @Expose @SerializedName("country") private String country;
    @Expose @SerializedName("postal_code") private String postalCode;
    @Expose @SerializedName("civil_status") private String civilStatus;
    @Expose @SerializedName("dialect") private String dialect;
    @Expose @SerializedName("fb_id") private String fbId;
    @Expose @SerializedName("gender") private String gender;
    @Expose @SerializedName("occupation") private String occupation;
    /**
     * Held as a string and not tied to the Status enum in this class, so any value the API sends
     * is kept as it is.
     */
    @Expose @SerializedName("status") private String status;
    @Expose @SerializedName("phone") private String phone;
    @Expose @SerializedName("ofw_relative_country") private String ofwRelativeCountry;
    @Expose @SerializedName("relative_city") private String relativeCity;
    @Expose @SerializedName("relative_country") private String relativeCountry;
    /**
     * Kept as the string the API sends, not a boolean, so compare it as text.
     */
    @Expose @SerializedName("is_origin_philippines") private String isOriginPhilippines;
    /**
     * Boxed like alertNetwork, so it is null when the reply leaves it out.
     */
    @Expose @SerializedName("location_nearby_enabled") private Integer locationNearbyEnabled;
    @Expose @SerializedName("user_registered") private String userRegistered;
    @Expose @SerializedName("updated_at") private String updatedAt;
    @Expose @SerializedName("careplan_id") private String careplanId;
    @Expose @SerializedName("journal_id") private String journalId;
    /**
     * The JSON key is "type", not "user_type"; getUserType and copyValues use this field.
     */
    @Expose @SerializedName("type") private String userType;
    @Expose @SerializedName("passport_id") private String passportId;

    @Expose @SerializedName("places") @Ignore private UserPlaces places;
    @Expose @SerializedName("overseas_info") @Ignore private OverseasInfo overseasInfo;
    @Expose @SerializedName("seaman_info") @Ignore private SeamanInfo seamanInfo;
    @Expose @SerializedName("overseas_relative_info") @Ignore private OverseasRelativeInfo overseasRelativeInfo;
    @Expose @SerializedName("notification_profile") @Ignore private NotificationProfile notificationProfile;
    @Expose @SerializedName("agency_info") @Ignore private AgencyInfo agencyInfo;
    @Expose @SerializedName("ngo_info") @Ignore private NGOInfo ngoInfo;

    /** JSON text columns of the nested objects above. */
    private String placesJson;
    private String overseasInfoJson;
    private String seamanInfoJson;
    private String overseasRelativeInfoJson;
    private String notificationProfileJson;
    private String agencyInfoJson;
    private String ngoInfoJson;

    /** Local: false while profile changes made on the device still wait to be sent. */
    private boolean currentUserSynced = true;

    /**
     * An explicit no-argument constructor, which Gson uses when it builds a User from JSON; field
     * initialisers run, so currentUserSynced starts true.
     */
    public User() {
    }

    /** Copies the profile of another user (e.g. a Member) into this one. */
    public void copyValues(User user) {
        // A null source is ignored, so this user is left unchanged rather than cleared.
        if (user == null) {
            return;
        }
        // _id, brandingId and userType are read through getters, so an override in a subclass of
        // User decides what is copied for those three; every other field is read directly.
        _id = user.getId();
        displayName = user.displayName;
        userLogin = user.userLogin;
        userEmail = user.userEmail;
        avatar = user.avatar;
        firstName = user.firstName;
        lastName = user.lastName;
        brandingId = user.getBrandingId();
        prescriptionId = user.prescriptionId;
        aboutMe = user.aboutMe;
        alertNetwork = user.alertNetwork;
        bestTimeToEngage = user.bestTimeToEngage;
        birthDate = user.birthDate;
        citizenship = user.citizenship;
        city = user.city;
        province = user.province;
        region = user.region;
        country = user.country;
        postalCode = user.postalCode;
        civilStatus = user.civilStatus;
        dialect = user.dialect;
        fbId = user.fbId;
        gender = user.gender;
        occupation = user.occupation;
        status = user.status;
        phone = user.phone;
        ofwRelativeCountry = user.ofwRelativeCountry;
        relativeCity = user.relativeCity;
        relativeCountry = user.relativeCountry;
        isOriginPhilippines = user.isOriginPhilippines;
        locationNearbyEnabled = user.locationNearbyEnabled;
        userRegistered = user.userRegistered;
        updatedAt = user.updatedAt;
        careplanId = user.careplanId;
        journalId = user.journalId;
        userType = user.getUserType();
        passportId = user.passportId;
        // Nested objects are assigned, not cloned, so both users share them afterwards and an edit
        // made through one is seen by the other.
        places = user.places;
        overseasInfo = user.overseasInfo;
        seamanInfo = user.seamanInfo;
        overseasRelativeInfo = user.overseasRelativeInfo;
        notificationProfile = user.notificationProfile;
        agencyInfo = user.agencyInfo;
        ngoInfo = user.ngoInfo;
        // The sync flag is copied too, so copying from a user with pending edits marks this one as
        // unsynced as well. The text columns are not copied and keep their old values, so call
        // prepareToDb before saving the copy.
        currentUserSynced = user.currentUserSynced;
    }

    /** Writes the nested objects into their JSON text columns before a save. */
    public void prepareToDb() {
        // A fresh Gson with default settings, so every non-transient field of the nested objects
        // is written whatever their @Expose marks, and null fields inside them are left out.
        Gson gson = new Gson();
        // A null object sets its column to null, so clearing a nested object also clears it in the
        // stored row. For example, places null and overseasInfo set give placesJson null and
        // overseasInfoJson that object's JSON.
        placesJson = places != null ? gson.toJson(places) : null;
        overseasInfoJson = overseasInfo != null ? gson.toJson(overseasInfo) : null;
        seamanInfoJson = seamanInfo != null ? gson.toJson(seamanInfo) : null;
        overseasRelativeInfoJson = overseasRelativeInfo != null ? gson.toJson(overseasRelativeInfo) : null;
        notificationProfileJson = notificationProfile != null ? gson.toJson(notificationProfile) : null;
        agencyInfoJson = agencyInfo != null ? gson.toJson(agencyInfo) : null;
        ngoInfoJson = ngoInfo != null ? gson.toJson(ngoInfo) : null;
    }

    /** Reads the nested objects back from their JSON text columns after a load. */
    public void prepareFromDb() {
        // The same default Gson as in prepareToDb, so the text written there reads back into the
        // same classes.
        Gson gson = new Gson();
        // Only non-null columns are read: a null column leaves the current object in place instead
        // of clearing it. Malformed text in a column makes Gson throw JsonSyntaxException.
        if (placesJson != null) {
            places = gson.fromJson(placesJson, UserPlaces.class);
        }
        if (overseasInfoJson != null) {
            overseasInfo = gson.fromJson(overseasInfoJson, OverseasInfo.class);
        }
        if (seamanInfoJson != null) {
            seamanInfo = gson.fromJson(seamanInfoJson, SeamanInfo.class);
        }
        if (overseasRelativeInfoJson != null) {
            overseasRelativeInfo = gson.fromJson(overseasRelativeInfoJson, OverseasRelativeInfo.class);
        }
        if (notificationProfileJson != null) {
            notificationProfile = gson.fromJson(notificationProfileJson, NotificationProfile.class);
        }
        if (agencyInfoJson != null) {
            agencyInfo = gson.fromJson(agencyInfoJson, AgencyInfo.class);
        }
        if (ngoInfoJson != null) {
            ngoInfo = gson.fromJson(ngoInfoJson, NGOInfo.class);
        }
    }

    //<editor-fold desc="Getters and Setters">
    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /** First and last name; the display name when neither is set. */
    public String getFullName() {
        StringBuilder name = new StringBuilder();
        // Each part is trimmed, and a part that is empty after trimming is skipped, so " " counts
        // as no name.
        if (firstName != null && !firstName.trim().isEmpty()) {
            name.append(firstName.trim());
        }
        if (lastName != null && !lastName.trim().isEmpty()) {
            // The separator is added only after a first name, so lastName "B" alone gives "B", and
            // "  A " with "B" gives "A B".
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(lastName.trim());
        }
        // Falls back only when both parts were skipped; displayName is returned as it is and may
        // be null or blank.
        return name.length() > 0 ? name.toString() : displayName;
    }

    public String getBrandingId() {
        return brandingId;
    }

    public void setBrandingId(String brandingId) {
        this.brandingId = brandingId;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public Integer getAlertNetwork() {
        return alertNetwork;
    }

    public void setAlertNetwork(Integer alertNetwork) {
        this.alertNetwork = alertNetwork;
    }

    public String getBestTimeToEngage() {
        return bestTimeToEngage;
    }

    public void setBestTimeToEngage(String bestTimeToEngage) {
        this.bestTimeToEngage = bestTimeToEngage;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCivilStatus() {
        return civilStatus;
    }

    public void setCivilStatus(String civilStatus) {
        this.civilStatus = civilStatus;
    }

    public String getDialect() {
        return dialect;
    }

    public void setDialect(String dialect) {
        this.dialect = dialect;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOfwRelativeCountry() {
        return ofwRelativeCountry;
    }

    public void setOfwRelativeCountry(String ofwRelativeCountry) {
        this.ofwRelativeCountry = ofwRelativeCountry;
    }

    public String getRelativeCity() {
        return relativeCity;
    }

    public void setRelativeCity(String relativeCity) {
        this.relativeCity = relativeCity;
    }

    public String getRelativeCountry() {
        return relativeCountry;
    }

    public void setRelativeCountry(String relativeCountry) {
        this.relativeCountry = relativeCountry;
    }

    public String getIsOriginPhilippines() {
        return isOriginPhilippines;
    }

    public void setIsOriginPhilippines(String isOriginPhilippines) {
        this.isOriginPhilippines = isOriginPhilippines;
    }

    /**
     * Returns the boxed value; unboxing a null result throws NullPointerException.
     */
    public Integer getLocationNearbyEnabled() {
        return locationNearbyEnabled;
    }

    public void setLocationNearbyEnabled(Integer locationNearbyEnabled) {
        this.locationNearbyEnabled = locationNearbyEnabled;
    }

    public String getUserRegistered() {
        return userRegistered;
    }

    public void setUserRegistered(String userRegistered) {
        this.userRegistered = userRegistered;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCareplanId() {
        return careplanId;
    }

    public void setCareplanId(String careplanId) {
        this.careplanId = careplanId;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Returns the live object; after a load it is null until prepareFromDb has run, and changes to
     * it reach the table only through prepareToDb.
     */
    public UserPlaces getPlaces() {
        return places;
    }

    /**
     * Changes only the field; the text column follows at the next prepareToDb.
     */
    public void setPlaces(UserPlaces places) {
        this.places = places;
    }

    public OverseasInfo getOverseasInfo() {
        return overseasInfo;
    }

    public void setOverseasInfo(OverseasInfo overseasInfo) {
        this.overseasInfo = overseasInfo;
    }

    public SeamanInfo getSeamanInfo() {
        return seamanInfo;
    }

    public void setSeamanInfo(SeamanInfo seamanInfo) {
        this.seamanInfo = seamanInfo;
    }

    public OverseasRelativeInfo getOverseasRelativeInfo() {
        return overseasRelativeInfo;
    }

    public void setOverseasRelativeInfo(OverseasRelativeInfo overseasRelativeInfo) {
        this.overseasRelativeInfo = overseasRelativeInfo;
    }

    public NotificationProfile getNotificationProfile() {
        return notificationProfile;
    }

    public void setNotificationProfile(NotificationProfile notificationProfile) {
        this.notificationProfile = notificationProfile;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public AgencyInfo getAgencyInfo() {
        return agencyInfo;
    }

    public void setAgencyInfo(AgencyInfo agencyInfo) {
        this.agencyInfo = agencyInfo;
    }

    public NGOInfo getNgoInfo() {
        return ngoInfo;
    }

    public void setNgoInfo(NGOInfo ngoInfo) {
        this.ngoInfo = ngoInfo;
    }

    public boolean isCurrentUserSynced() {
        return currentUserSynced;
    }

    /**
     * Returns the same value as isCurrentUserSynced.
     */
    public boolean getCurrentUserSynced() {
        return currentUserSynced;
    }

    public void setCurrentUserSynced(boolean currentUserSynced) {
        this.currentUserSynced = currentUserSynced;
    }
    //</editor-fold>
}
