/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not to be had here: only the members
 * that the app calls. No ad is ever served: loads never fill.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Never loaded, so show() is never reached by the app. */
public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoading() {
        return false;
    }

    /**
     * Never true, unlike the SDK.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
