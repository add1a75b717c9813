package com.pellenex.android.ofwwatch.util;

public class Units {
  public static float footToInch(float ft) {
    // 12 inches per foot, so 3 ft gives 36 in.
    return (12 * ft);
  }

  public static float inchToFeet(float in) {
    // 18 in gives 1.5 ft.
    return (in / 12);
  }
}
