package com.zeus.sdk.tools;

import android.util.Log;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry): the host's
 * log, written through android.util.Log.
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
