package com.pellenex.android.ofwwatch.util;

import android.graphics.Color;

import java.util.Random;

/**
 * Random values for delays and colours.
 */
public final class RandomGenUtil {

  private static final Random RANDOM = new Random();

  private RandomGenUtil() {
  }

  /** A random delay between minSeconds and maxSeconds, in milliseconds. */
  public static long getRandomMillis(int minSeconds, int maxSeconds) {
    long min = minSeconds * 1000L;
    long max = maxSeconds * 1000L;
    return min + (long) (RANDOM.nextDouble() * (max - min));
  }

  /** A random opaque colour, not too light to read on white. */
  public static int getRandomColor() {
    return Color.rgb(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200));
  }
}
