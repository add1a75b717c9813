/*
 * Counts returned for a check-in summary, one long per category plus a total.
 */
package com.pellenex.android.ofwwatch.data.model.checkins;

import com.google.gson.annotations.Expose;

public class CheckinSummary {

  @Expose private long total;
  @Expose private long occupation;
  @Expose private long region;
  @Expose private long dialect;
  @Expose private long google_place;
  @Expose private long country;

  public long getTotal() {
    return total;
  }

  public long getOccupation() {
    return occupation;
  }

  public long getRegion() {
    return region;
  }

  public long getDialect() {
    return dialect;
  }

  public long getGoogle_place() {
    return google_place;
  }

  public long getCountry() {
    return country;
  }
}
