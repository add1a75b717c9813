/*
 * Parses strings into numbers without throwing. On bad input each method prints the stack trace
 * and returns zero, so callers cannot tell "0" apart from invalid text.
 */
package com.pellenex.android.ofwwatch.util;

public class Number {

  public static float parseFloat(String val) {
    float result;

    try {
      // A null string throws NullPointerException here, which the catch turns into 0.
      result = Float.parseFloat(val);
    } catch (Exception e) {
      e.printStackTrace();
      result = 0;
    }

    return result;
  }

  public static double parseDouble(String val) {
    double result;

    try {
      result = Double.parseDouble(val);
    } catch (Exception e) {
      e.printStackTrace();
      result = 0.0;
    }

    return result;
  }

  public static int parseInt(String val) {
    int result;

    try {
      result = Integer.parseInt(val);
    } catch (Exception e) {
      e.printStackTrace();
      result = 0;
    }

    return result;
  }

  public static long parseLong(String val) {
    long result;

    try {
      // Long.parseLong reports null as a NumberFormatException, so catching only that still maps
      // null to 0.
      result = Long.parseLong(val);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      result = 0;
    }

    return result;
  }
}
