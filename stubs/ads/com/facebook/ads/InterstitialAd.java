/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the members
 * that the app calls. No ad is ever served: loads never fill.
 */
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

/** Never loaded, so show() is never reached by the app. */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
    }

    /**
     * False even after loadAd, unlike the SDK.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
