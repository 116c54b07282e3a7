package com.zeus.sdk.ad.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry): shows a real
 * toast.
 */
public class ToastUtils {

    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
