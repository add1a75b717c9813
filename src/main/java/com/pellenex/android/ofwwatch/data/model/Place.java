/*
 * Carries one check-in between Gson and the Sugar table. Its static helpers hand saving and
 * deleting to SugarRecord, because the class does not extend it. The category is held as a plain
 * string, while the Categories enum lists the values used for it. Coordinates are boxed Doubles,
 * so a missing latitude or longitude stays null rather than becoming 0.0.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * A check-in: where the user is (home, work, a geofenced place, an emergency...), sent with POST /checkin and kept\nas the latest place of its category in the Sugar table "Place".
 */
@Table(name = "Place")
public class Place {
    @Expose @SerializedName("id") @Column(name = "_id", notNull = true, unique = true) private String _id;
    @Expose @SerializedName("place_id") private String placeId;
    /**
     * The JSON key is "category" but the field and its accessors are plural; they hold a single
     * string.
     */
    @Expose @SerializedName("category") private String categories;
    @Expose @SerializedName("content") private String content;
    @Expose @SerializedName("name") private String name;
    /**
     * An int, so it is 0 when the reply omits it.
     */
    @Expose @SerializedName("emergency") private int emergency;
    @Expose @SerializedName("latitude") private Double latitude;
    @Expose @SerializedName("longitude") private Double longitude;
    @Expose @SerializedName("user_id") private String userId;
    @Expose @SerializedName("created_at") private String createdAt;
    @Expose @SerializedName("updated_at") private String updatedAt;

    public enum Categories {
        HOME, WORK, SCHOOL, CURRENT, NEARBY, EMERGENCY, PLACES, GEO_PLACES, GOOGLE_PLACES, OTHERS
    }

    /**
     * Returns what SugarRecord.save returns, the row id of the saved record.
     */
    public static long save(Place place) {
        return SugarRecord.save(place);
    }

    /**
     * Deletes the rows of type that match whereClause, whose ? placeholders are bound in order to
     * whereArgs, and returns how many rows were removed.
     */
    public static int deleteAll(Class<Place> type, String whereClause, String[] whereArgs) {
        return SugarRecord.deleteAll(type, whereClause, whereArgs);
    }

    //<editor-fold desc="Getters and Setters">
    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getEmergency() {
        return emergency;
    }

    public void setEmergency(int emergency) {
        this.emergency = emergency;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
    /**
     * name has no setter here, so Gson or the ORM fills it.
     */
    public String getName() {
        return name;
    }
    //</editor-fold>
}
