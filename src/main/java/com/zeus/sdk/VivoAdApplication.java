/*
 * Reads the channel app id when the application is created and stores it in sInitAppId for
 * VivoAd's checks. If the id is non-empty, it initialises the ad SDK with it, with full SDK
 * logging in debug builds; with no id the SDK stays uninitialised.
 */
package com.zeus.sdk;

import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VADLog;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.plugin.ifc.ApplicationListenerAdapter;

public class VivoAdApplication extends ApplicationListenerAdapter {

    public static String sInitAppId;

    @Override
    public void onProxyCreate() {
        sInitAppId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(sInitAppId)) {
            if (PluginTools.isDebug()) {
                VADLog.fullLog(true);
            }
            VivoAdManager.getInstance().init(PluginTools.getApplication(), sInitAppId);
        }
    }
}
