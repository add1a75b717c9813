/*
 * Maps one JSON map point to fields and back with Gson, and keeps it in step with a User in two
 * directions. UserToUserDataLatLng(User) pulls a user's profile into this object's flat fields.
 * The two-argument overload pushes another point's flat fields into that point's nested User and
 * can set this object's category. The transient flags live only in memory, for whoever draws the
 * point.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The place of a user on the map: a home/work location or a check-in (latitude, longitude, when, what was said), with\nthe user it belongs to. isNew, avatarShown and lineShown are display state only.
 */
public class UserDataLatLng {
    @Expose @SerializedName("id") private String _id;
    @Expose @SerializedName("user_id") private String userId;
    @Expose @SerializedName("latitude") private Double lat;
    @Expose @SerializedName("longitude") private Double lng;
    @Expose @SerializedName("place_id") private String placeId;
    @Expose @SerializedName("category") private String category;
    @Expose @SerializedName("content") private String content;
    @Expose @SerializedName("distance") private String distance;
    @Expose @SerializedName("checked_in") private String checkedIn;
    @Expose @SerializedName("updated_at") private String updatedAt;
    @Expose @SerializedName("user") private User user;
    @Expose @SerializedName("location_checkin") private com.pellenex.android.ofwwatch.data.model.checkins.UserLocationCheckIn userLocationCheckIn;
    /**
     * The same type nested under "message", so Gson reads it recursively; it is null when the JSON
     * has no "message".
     */
    @Expose @SerializedName("message") private UserDataLatLng userMessage;
    @Expose @SerializedName("display_name") private String displayName;
    @Expose @SerializedName("avatar") private String avatar;
    @Expose @SerializedName("about_me") private String aboutMe;
    @Expose @SerializedName("country") private String country;
    @Expose @SerializedName("region") private String region;
    @Expose @SerializedName("dialect") private String dialect;
    @Expose @SerializedName("relative_city") private String relativeCity;
    @Expose @SerializedName("relative_country") private String relativeCountry;
    /**
     * Gson skips transient fields by default, so these three are never read from or written to
     * JSON; isNew starts false.
     */
    private transient boolean isNew;
    /**
     * The class has an implicit no-arg constructor that Gson uses, so objects built from JSON also
     * start with both display flags true.
     */
    private transient boolean avatarShown = true;
    private transient boolean lineShown = true;

    /**
     * NONE is declared first, so its ordinal is 0.
     */
    public enum Filter {
        NONE, DIALECT, OCCUPATION, REGION, STATUS, RELATIVE_CITY, RELATIVE_COUNTRY
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    /** Same as UserToUserDataLatLng(User): the user's profile fields shown on the map. */
    public void AddUserDetailsToUserDataLatLng(User user) {
        // Delegates so both names run one copy path and cannot drift apart.
        UserToUserDataLatLng(user);
    }

    /** Copies the profile fields shown on the map (name, avatar, about, country, region, dialect...) from the user. */
    public void UserToUserDataLatLng(User user) {
        // A null user leaves every field as it was.
        if (user == null) {
            return;
        }
        // An id already set, for example from JSON, wins: a userId of "7" stays "7" even when
        // user.getId() returns "9".
        if (userId == null) {
            userId = user.getId();
        }
        // These are overwritten unconditionally, so a user lacking a field clears it here; the
        // other overload skips nulls instead.
        displayName = user.getDisplayName();
        avatar = user.getAvatar();
        aboutMe = user.getAboutMe();
        country = user.getCountry();
        region = user.getRegion();
        dialect = user.getDialect();
        relativeCity = user.getRelativeCity();
        relativeCountry = user.getRelativeCountry();
    }

    /**
     * Fills data's user (the lists give each check-in a fresh one) from the profile fields the
     * check-in carries; a non-blank category replaces this one's.
     */
    public void UserToUserDataLatLng(UserDataLatLng data, String category) {
        // A null data changes nothing, not even the category.
        if (data == null) {
            return;
        }
        // The changes land on data's User object, not on anything this object holds, unless data
        // is this object itself.
        User user = data.getUser();
        // Without a nested user no profile field is copied, but the category step below still
        // runs.
        if (user != null) {
            // The id is filled only when missing, and becomes null if data.userId is also null.
            if (user.getId() == null) {
                user.setId(data.userId);
            }
            // Each field is copied only when non-null, so a null in data keeps the value the user
            // already had.
            if (data.displayName != null) {
                user.setDisplayName(data.displayName);
            }
            if (data.avatar != null) {
                user.setAvatar(data.avatar);
            }
            if (data.aboutMe != null) {
                user.setAboutMe(data.aboutMe);
            }
            if (data.country != null) {
                user.setCountry(data.country);
            }
            if (data.region != null) {
                user.setRegion(data.region);
            }
            if (data.dialect != null) {
                user.setDialect(data.dialect);
            }
            if (data.relativeCity != null) {
                user.setRelativeCity(data.relativeCity);
            }
            if (data.relativeCountry != null) {
                user.setRelativeCountry(data.relativeCountry);
            }
        }
        // A category that trims to empty, such as "  ", is ignored; "work" replaces this object's
        // category.
        if (category != null && !category.trim().isEmpty()) {
            this.category = category;
        }
    }

    //<editor-fold desc="Getters and Setters">
    public String get_id() {
        return _id;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Boxed and null when the JSON omits latitude; unboxing it straight into a double would throw
     * a NullPointerException.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Kept as the server's string; nothing here parses it into a number.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(String checkedIn) {
        this.checkedIn = checkedIn;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * May be null when the JSON had no "user"; the copy overload above then skips the profile
     * copy.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public com.pellenex.android.ofwwatch.data.model.checkins.UserLocationCheckIn getUserLocationCheckIn() {
        return userLocationCheckIn;
    }

    public void setUserLocationCheckIn(com.pellenex.android.ofwwatch.data.model.checkins.UserLocationCheckIn userLocationCheckIn) {
        this.userLocationCheckIn = userLocationCheckIn;
    }

    public UserDataLatLng getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(UserDataLatLng userMessage) {
        this.userMessage = userMessage;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDialect() {
        return dialect;
    }

    public void setDialect(String dialect) {
        this.dialect = dialect;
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

    /**
     * Display state only; it starts true and JSON never changes it.
     */
    public boolean getAvatarShown() {
        return avatarShown;
    }

    public void setAvatarShown(boolean avatarShown) {
        this.avatarShown = avatarShown;
    }

    public boolean getLineShown() {
        return lineShown;
    }

    public void setLineShown(boolean lineShown) {
        this.lineShown = lineShown;
    }
    //</editor-fold>
}
