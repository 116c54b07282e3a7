package com.zeus.sdk.ad.base;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry).
 */
public enum AdType {
    SPLASH, BANNER, INTERSTITIAL, NATIVE, VIDEO
}
