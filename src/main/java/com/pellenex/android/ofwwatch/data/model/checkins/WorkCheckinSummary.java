/*
 * Pairs a user's work location with the check-in counts summarised around it. Both are read from
 * JSON or set directly by callers.
 */
package com.pellenex.android.ofwwatch.data.model.checkins;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;

public class WorkCheckinSummary {

  @Expose
  private UserDataLatLng work;
  @Expose
  private CheckinSummary summary;

  public UserDataLatLng getWork() {
    return work;
  }

  public void setWork(UserDataLatLng work) {
    this.work = work;
  }
  public CheckinSummary getSummary() {
    return summary;
  }

  public void setSummary(CheckinSummary summary) {
    this.summary = summary;
  }

}
