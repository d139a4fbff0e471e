package com.ixrerio.fuelprice.util;

/**
 * Mutable static ad unit ids that are empty until assigned elsewhere.
 */
public class AdUtils {
    public static String admobBanner = "";
    public static String admobInt = "";
    public static String fbBanner = "";
    public static String fbInt = "";
}
