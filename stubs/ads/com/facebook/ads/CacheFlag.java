/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the members
 * that the app calls. No ad is ever served: loads never fill.
 */
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
