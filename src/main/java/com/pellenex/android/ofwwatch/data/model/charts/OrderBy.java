/*
 * Sort orders whose toString gives the lowercase text used as a request value.
 */
package com.pellenex.android.ofwwatch.data.model.charts;

/**
 * Enumeration of Charts orders.
 */
public enum OrderBy {
  ASC("asc"),
  DESC("desc");

  private final String str;

  OrderBy(String str) {
    this.str = str;
  }

  @Override
  public String toString() {
    return str;
  }

}
