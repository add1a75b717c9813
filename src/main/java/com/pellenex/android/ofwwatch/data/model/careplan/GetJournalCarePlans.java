/*
 * List response that Gson fills from the JSON careplans array with JournalCarePlan entries; the
 * getter returns the parsed list itself, null when the key is absent.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class GetJournalCarePlans extends ListResponse {

  @Expose
  @SerializedName("careplans")
  private List<JournalCarePlan> journalCarePlans;

  public List<JournalCarePlan> getJournalCarePlans() {
    return journalCarePlans;
  }
}
