/*
 * Carries the detail of one check-in: coordinates, place id, category and update time. Distance
 * arrives as text and is kept unparsed. The boxed Double fields are null when their keys are
 * missing.
 */
package com.pellenex.android.ofwwatch.data.model.checkins;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserCheckInDetails {

  @Expose
  @SerializedName("latitude")
  private Double lat;

  @Expose
  @SerializedName("longitude")
  private Double lng;

  @Expose
  @SerializedName("place_id")
  private String placeId;

  /**
   * Kept as the server's string, so any unit or formatting is left for the caller to handle.
   */
  @Expose
  @SerializedName("distance")
  private String distance;

  @Expose
  @SerializedName("category")
  private String category;

  @Expose
  @SerializedName("updated_at")
  private String updatedAt;

  public Double getLat() {
    return lat;
  }

  public Double getLng() {
    return lng;
  }

  public String getPlaceId() {
    return placeId;
  }

  public String getDistance() {
    return distance;
  }

  public String getCategory() {
    return category;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }
}
