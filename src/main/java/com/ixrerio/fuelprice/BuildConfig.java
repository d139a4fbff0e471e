package com.ixrerio.fuelprice;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ixrerio.fuelprice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String ADMOB_BANNER_ID= "YOUR_ADMOB_BANNER_ID";
  public static final String ADMOB_INTERESTITIAL_ID= "YOUR_ADMOB_INTERSTITIAL_ID";
  public static final String ADMOB_NATIVE_ID= "YOUR_ADMOB_NATIVE_ID";

  public static final String FB_INTERESTITIAL_ID= "YOUR_FB_INTERSTITIAL_ID";
  public static final String FB_BANNER_ID= "YOUR_FB_BANNER_ID";

}
