/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the members
 * that the app calls. No ad is ever served: loads never fill.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
