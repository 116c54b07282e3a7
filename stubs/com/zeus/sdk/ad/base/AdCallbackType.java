package com.zeus.sdk.ad.base;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry).
 */
public enum AdCallbackType {
    REQUEST_AD, READY_AD, SHOW_AD, CLICK_AD, CLOSE_AD, ERROR_AD, ON_REWARD, PLAY_FINISH
}
