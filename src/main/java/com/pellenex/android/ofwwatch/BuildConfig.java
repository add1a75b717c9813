package com.pellenex.android.ofwwatch;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.pellenex.android.ofwwatch";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 32179;
  public static final String VERSION_NAME = "3.2.1";
  public static final String GIT_SHA = "9c6bd6788";
  public static final String BUILD_TIME = "2018-06-06T07:38Z";
}
