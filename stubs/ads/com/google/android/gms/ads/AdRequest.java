/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not to be had here: only the members
 * that the app calls. No ad is ever served: loads never fill.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        /**
         * Id ignored, unlike the SDK.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
