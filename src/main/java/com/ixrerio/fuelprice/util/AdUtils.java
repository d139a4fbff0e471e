package com.ixrerio.fuelprice.util;

/**
 * Mutable static ad unit ids, set from BuildConfig when DashboardActivity starts.
 */
public class AdUtils {
    public static String admobBanner = "";
    public static String admobInt = "";
    public static String fbBanner = "";
    public static String fbInt = "";
}
