package com.vivo.mobilead.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.nativead.NativeResponse;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): records the app id, and fills every
 * request from an ad list of properties (POS_ID.title, .desc, .image, .icon, .type, .app_status)
 * that the game ships.
 */
public class VivoAdManager {

    /**
     * The error code of a request that the ad list cannot fill.
     */
    public static final int NO_AD = 404;

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private final Properties mAds = new Properties();
    private String mAppId;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAdList(Reader adList) throws IOException {
        mAds.clear();
        mAds.load(adList);
    }

    /**
     * The ad for a position id, or null when the list has no line for it.
     */
    public NativeResponse findAd(String posId) {
        for (String name : mAds.stringPropertyNames()) {
            if (name.startsWith(posId + ".")) {
                return new NativeResponse(mAds.getProperty(posId + ".title"), mAds.getProperty(posId + ".desc"),
                        mAds.getProperty(posId + ".icon"), mAds.getProperty(posId + ".image"),
                        Integer.parseInt(mAds.getProperty(posId + ".type", "2")),
                        Integer.parseInt(mAds.getProperty(posId + ".app_status", "0")));
            }
        }
        return null;
    }

    public static String noAdMessage(String posId) {
        return "no ad for posId " + posId;
    }

    /**
     * Answers later on the main thread, as the SDK does.
     */
    public static void answer(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
