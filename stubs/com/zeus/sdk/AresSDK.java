package com.zeus.sdk;

import android.app.Activity;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry): the host SDK,
 * whose context is the game's current activity.
 */
public class AresSDK {

    private static final AresSDK INSTANCE = new AresSDK();

    private Activity mActivity;

    public static AresSDK getInstance() {
        return INSTANCE;
    }

    public Activity getContext() {
        return mActivity;
    }

    /**
     * Set by the host as the game's activities come and go.
     */
    public void setContext(Activity activity) {
        mActivity = activity;
    }
}
