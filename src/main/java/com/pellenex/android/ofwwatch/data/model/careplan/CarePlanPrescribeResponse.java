/*
 * Gson model for a care-plan prescription response. It adds four things to the fields inherited
 * from CarePlanCommonResponse: the prescriber, the creation time, the journal and the care plan,
 * each read from the JSON key in its annotation.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;

public class CarePlanPrescribeResponse extends CarePlanCommonResponse {
  @Expose
  @SerializedName("prescriber")
  private User prescriber;
  /**
   * Kept as the raw string from the JSON; no date parsing happens here.
   */
  @Expose
  @SerializedName("created_at")
  private String createdAt;
  @Expose
  @SerializedName("journal")
  private Journal journal;
  @Expose
  @SerializedName("careplan")
  private CarePlan carePlan;

  public String getCreatedAt() {
    return createdAt;
  }

  public Journal getJournal() {
    return journal;
  }

  public CarePlan getCarePlan() {
    return carePlan;
  }

  public User getPrescriber() {
    return prescriber;
  }
}
