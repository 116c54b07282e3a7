package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): the SDK's log switch.
 */
public class VADLog {

    public static void fullLog(boolean fullLog) {
        Log.i("VADLog", "full log " + fullLog);
    }
}
