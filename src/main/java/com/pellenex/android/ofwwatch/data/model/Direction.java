package com.pellenex.android.ofwwatch.data.model;

/**
 * Paging direction sent as the "direction" query parameter: UP pages to newer entries, DOWN to older ones.
 */
public enum Direction {
  UP("up"),
  DOWN("down");

  private final String str;

  Direction(String str) {
    this.str = str;
  }

  @Override
  public String toString() {
    return str;
  }
}
