/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not to be had here: only the members
 * that the app calls. No ad is ever served: loads never fill.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
}
