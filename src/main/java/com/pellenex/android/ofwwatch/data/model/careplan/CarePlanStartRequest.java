/*
 * Request body with only the start date, which Gson writes under date_started exactly as passed to
 * the constructor.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarePlanStartRequest {

  @Expose
  @SerializedName("date_started")
  private String dateStarted;

  public CarePlanStartRequest(String dateStarted) {
    this.dateStarted = dateStarted;
  }
}
