/*
 * Journal metadata parsed from JSON, holding just the medications object under the key
 * journal_medications.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JournalMetaData {
  @Expose
  @SerializedName("journal_medications")
  private JournalMedications journalMedications;

  public JournalMedications getJournalMedications() {
    return journalMedications;
  }
}
