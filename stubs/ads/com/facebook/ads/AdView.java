/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the members
 * that the app calls. No ad is ever served: loads never fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain, empty banner view: no ad fills it, so it takes no room. */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Never calls back, unlike the SDK.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
