/*
 * Parses a check-in list reply holding a total user count and one location list. That list may
 * come under either of two keys.
 */
package com.pellenex.android.ofwwatch.data.model.checkins;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;

import java.util.List;

public class CheckinsResponse extends ListResponse {
  @Expose @SerializedName("total_users") private long totalUsers;

  @SuppressWarnings("NullableProblems")
  @Expose
  @SerializedName("data")
  List<UserDataLatLng> data;

  @SuppressWarnings("NullableProblems")
  @Expose
  @SerializedName("subscribers")
  List<UserDataLatLng> subscribers;

  public long getTotalUsers() {
    return totalUsers;
  }

  public List<UserDataLatLng> getData() {
    // Prefers "data" and returns "subscribers" only when data is null. An empty data list is
    // returned as is, and if both are absent the result is null.
    return data == null ? subscribers : data;
  }
}
