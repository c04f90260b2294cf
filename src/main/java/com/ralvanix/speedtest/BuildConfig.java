package com.ralvanix.speedtest;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralvanix.speedtest";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.2";
  public static final String BANNER_ADMOB_ID = "YOUR_BANNER_ADMOB_ID";
  public static final String BANNER_FACE_ID = "YOUR_BANNER_FACE_ID";
  public static final String INTERSTITIAL_ADMOB_ID = "YOUR_INTERSTITIAL_ADMOB_ID";
  public static final String INTERSTITIAL_FACE_ID = "YOUR_INTERSTITIAL_FACE_ID";
}
