package com.zeus.sdk;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry): what a plug-
 * in registers to hear the game's activity resume and pause.
 */
public class ActivityCallbackAdapter {

    public void onResume() {
    }

    public void onPause() {
    }
}
