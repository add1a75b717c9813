package com.pellenex.android.ofwwatch.data.model.charts;

/**
 * Time window of a chart. toString gives the lower-case form sent as the "filterby" query value.
 */
public enum ChartsFilterBy {
  ALL("all"),
  DAY("day"),
  WEEK("week"),
  MONTH("month"),
  YEAR("year");

  private final String str;

  ChartsFilterBy(String str) {
    this.str = str;
  }

  @Override
  public String toString() {
    return str;
  }
}
