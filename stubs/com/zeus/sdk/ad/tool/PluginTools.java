package com.zeus.sdk.ad.tool;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zeus.sdk.ActivityCallbackAdapter;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.base.AdChannel;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry): the host's
 * settings, main thread and activity lifecycle as a plug-in sees them. Settings are properties:
 * debug, ad_guide_switch, and per channel CHANNEL.app_id, .splash_id, .splash_title, .splash_desc,
 * .banner_id, .interstitial_id, .video_id, .native_id and .ad_sdk_version. An absent setting reads
 * as empty.
 */
public class PluginTools {

    private static final String TAG = PluginTools.class.getName();
    /**
     * The version of the host's ad framework, which a plug-in's required version must match.
     */
    private static final int AD_SDK_VERSION = 10400;

    private static Application sApplication;
    private static Properties sSettings = new Properties();
    private static ActivityCallbackAdapter sActivityCallback;

    /**
     * The host's start: reads its settings and follows the game's activities.
     */
    public static void init(Application application, Reader settings) throws IOException {
        sApplication = application;
        sSettings = new Properties();
        sSettings.load(settings);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AresSDK.getInstance().setContext(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AresSDK.getInstance().setContext(activity);
                if (sActivityCallback != null) {
                    sActivityCallback.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (sActivityCallback != null) {
                    sActivityCallback.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (AresSDK.getInstance().getContext() == activity) {
                    AresSDK.getInstance().setContext(null);
                }
            }
        });
    }

    private static String get(AdChannel channel, String key) {
        return sSettings.getProperty(channel + "." + key, "");
    }

    public static String getAppId(AdChannel channel) {
        return get(channel, "app_id");
    }

    public static String getSplashId(AdChannel channel) {
        return get(channel, "splash_id");
    }

    public static String getSplashTitle(AdChannel channel) {
        return get(channel, "splash_title");
    }

    public static String getSplashDesc(AdChannel channel) {
        return get(channel, "splash_desc");
    }

    public static String getBannerId(AdChannel channel) {
        return get(channel, "banner_id");
    }

    public static String getInterstitialId(AdChannel channel) {
        return get(channel, "interstitial_id");
    }

    public static String getVideoId(AdChannel channel) {
        return get(channel, "video_id");
    }

    public static String getNativeId(AdChannel channel) {
        return get(channel, "native_id");
    }

    public static String getAdSdkVersion(AdChannel channel) {
        return get(channel, "ad_sdk_version");
    }

    public static boolean isDebug() {
        return Boolean.parseBoolean(sSettings.getProperty("debug"));
    }

    public static boolean adGuideSwitch() {
        return Boolean.parseBoolean(sSettings.getProperty("ad_guide_switch"));
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void checkAdSdkVersion(int version) {
        if (version != AD_SDK_VERSION) {
            Log.w(TAG, "plug-in wants ad sdk version " + version + ", the host has " + AD_SDK_VERSION);
        }
    }

    public static void setActivityCallback(ActivityCallbackAdapter callback) {
        sActivityCallback = callback;
    }

    public static void post(Runnable runnable) {
        post(runnable, 0);
    }

    public static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
