/*
 * Holds the app's custom permission names as string constants, each prefixed with the application
 * package name.
 */
package com.pellenex.android.ofwwatch;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "com.pellenex.android.ofwwatch.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.pellenex.android.ofwwatch.permission.MAPS_RECEIVE";
  }
}
