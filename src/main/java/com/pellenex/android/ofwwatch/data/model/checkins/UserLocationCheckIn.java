/*
 * Maps one location check-in record: its id, the user, the coordinates, the place id and the
 * update time. The nearby-search place object is nested under "place". Getters only, so values
 * come solely from JSON.
 */
package com.pellenex.android.ofwwatch.data.model.checkins;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;

public class UserLocationCheckIn {

  /**
   * Read from the JSON "id" key, not from a field named _id.
   */
  @Expose
  @SerializedName("id")
  private String _id;

  @Expose
  @SerializedName("user_id")
  private String userId;

  @Expose
  @SerializedName("latitude")
  private Double lat;

  @Expose
  @SerializedName("longitude")
  private Double lng;

  @Expose
  @SerializedName("place_id")
  private String placeId;

  @Expose
  @SerializedName("updated_at")
  private String updatedAt;

  /**
   * Parsed as a full nearby-search result. It is null when the record has no "place" key.
   */
  @Expose
  @SerializedName("place")
  private NearbySearchResults nearbySearchResults;

  public Double getLat() {
    return lat;
  }

  public Double getLng() {
    return lng;
  }

  public String getPlaceId() {
    return placeId;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public String get_id() {
    return _id;
  }

  public String getUserId() {
    return userId;
  }

  public NearbySearchResults getNearbySearchResults() {
    return nearbySearchResults;
  }

}
