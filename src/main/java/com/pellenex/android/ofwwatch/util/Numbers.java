/*
 * Number helpers: lenient parsing that returns zero on bad input, one-decimal formatting, English
 * ordinal suffixes, defaults for null boxed values, checked long-to-int narrowing, and reading the
 * digits out of mixed text.
 */
package com.pellenex.android.ofwwatch.util;

import java.text.DecimalFormat;

public class Numbers {
  /**
   * '#' digits drop trailing zeros and the default rounding is HALF_EVEN: 3.0 formats as "3", 3.25
   * as "3.2", and 123.45 as "123.4".
   */
  public static final DecimalFormat ONE_DECIMAL = new DecimalFormat("##.#");

  public static float parseFloat(String val) {
    float result;

    try {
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
      result = Long.parseLong(val);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      result = 0;
    }

    return result;
  }

  public static String formatOneDecimal(double val) {
    return ONE_DECIMAL.format(val);
  }

  public static String getOrdinal(int number) {
    String[] suffixes = new String[] {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
    // Numbers ending in 11–13 take "th" even though they end in 1–3: 112 gives 112th, but 122
    // gives 122nd. number must be at least 0, because a negative remainder cannot index the table.
    switch (number % 100) {
      case 11:
      case 12:
      case 13:
        return number + "th";
      default:
        return number + suffixes[number % 10];
    }
  }

  public static int valueOrDefault(Integer val, int defaultValue) {
    // Auto-unboxing happens only after the null check.
    return val != null ? val : defaultValue;
  }

  public static long valueOrDefault(Long val, long defaultValue) {
    return val != null ? val : defaultValue;
  }

  public static int safeLongToInt(long value) throws IllegalArgumentException {
    // For example, 2147483647L passes, and 2147483648L throws.
    if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
      throw new IllegalArgumentException(String.format("%s cannot be cast to int", value));
    }
    return (int) value;
  }

  public static long onlyNumbers(String s) {
    // s must not be null. Every non-digit is stripped, so "-12a3" gives 123 and the sign is lost.
    // Text with no digits, or with more digits than fit in a long, fails to parse and returns 0.
    s = s.replaceAll("\\D+", "");
    long result = 0;
    try {
      result = Long.valueOf(s);
    } catch (Exception e) {
    }
    return result;
  }
}
