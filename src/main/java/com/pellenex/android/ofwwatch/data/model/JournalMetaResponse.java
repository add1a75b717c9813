/*
 * Response carrying a journal's metadata under the exposed meta key, plus a journal GUID without
 * Expose that callers can set.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;

public class JournalMetaResponse extends BaseResponse {
  private String journalGuid;

  @Expose
  private JournalMetaData meta;

  public String getJournalGuid() {
    return journalGuid;
  }

  public void setJournalGuid(String journalGuid) {
    this.journalGuid = journalGuid;
  }

  public JournalMetaData getMeta() {
    return meta;
  }
}
