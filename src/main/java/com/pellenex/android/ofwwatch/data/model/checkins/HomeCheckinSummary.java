/*
 * Pairs a user's home location with the check-in counts summarised around it. Both are read from
 * JSON or set directly by callers.
 */
package com.pellenex.android.ofwwatch.data.model.checkins;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;

public class HomeCheckinSummary {

  @Expose
  private UserDataLatLng home;
  @Expose
  private CheckinSummary summary;

  public UserDataLatLng getHome() {
    return home;
  }

  public void setHome(UserDataLatLng home) {
    this.home = home;
  }

  public CheckinSummary getSummary() {
    return summary;
  }

  public void setSummary(CheckinSummary summary) {
    this.summary = summary;
  }

}
