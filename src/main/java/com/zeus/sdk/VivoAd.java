/*
 * Connects an ad channel's splash, banner, interstitial, native and video formats to the plugin's
 * IAdAdapter interface. Each has* or show* call for banner, interstitial, native or video runs a
 * validation step first. That step checks the app id stored by VivoAdApplication, takes the
 * position id configured through PluginTools, checks runtime permissions, and then reuses or
 * rebuilds the single cached ad object for that format. For those four formats, failures go to
 * ChannelCallbackHelper with a numeric code; splash reports to its own listener instead. closeAd
 * destroys cached objects and forgets stored activity hashes. No request can succeed until
 * VivoAdApplication.onProxyCreate has set sInitAppId.
 */
package com.zeus.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zeus.sdk.ad.VivoBannerAd;
import com.zeus.sdk.ad.VivoInterstitialAd;
import com.zeus.sdk.ad.VivoNativeAd;
import com.zeus.sdk.ad.VivoSplashAd;
import com.zeus.sdk.ad.VivoVideoAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdAdapter;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class VivoAd extends IAdAdapter {

    public static final String TAG = VivoAd.class.getName();

    private static final int AD_SDK_VERSION = 10400;

    /**
     * One cached ad object per format. The create and close methods replace these or set them to
     * null, and the has*, show* and native callback methods read them.
     */
    private VivoVideoAd mVideoAd;
    private VivoInterstitialAd mInterstitialAd;
    private VivoNativeAd mNativeAd;
    private VivoBannerAd mBannerAd;
    private VivoSplashAd mSplashAd;

    /**
     * The position id each cached ad was built with. It is compared with the currently configured
     * id to decide whether the cached ad can be reused.
     */
    private String mVideoPosId;
    private String mInterstitialPosId;
    private String mNativePosId;
    private String mBannerPosId;
    private String mSplashPosId;

    /**
     * Read from configuration on each showSplashAd call; the splash is refused unless both are
     * non-empty.
     */
    private String mSplashAdTitle;
    private String mSplashAdDesc;

    /**
     * Maps an ad type to the hashCode of the Activity last used to prepare that type. A different
     * hash on the next create call destroys the cached ad. Only INTERSTITIAL, NATIVE and VIDEO
     * entries are ever written here; the close methods remove entries.
     */
    private Map<AdType, Integer> mActivityHashValue;
    /**
     * Counts runtime permission requests made by checkAdPermission(String), shared by all formats
     * and both permissions. After three requests, denied checks keep returning false without
     * asking again.
     */
    private int mCount = 0;

    /**
     * Only creates the hash map; the Activity argument is not stored.
     */
    public VivoAd(Activity context) {
        mActivityHashValue = new HashMap<>();
    }

    @Override
    public void init() {
        LogUtils.i(TAG, "vivo plugin init.plugin version=v1.9.0,sdk version=" + PluginTools.getAdSdkVersion(AdChannel.VIVO_AD));
        PluginTools.checkAdSdkVersion(AD_SDK_VERSION);
        // The callback reads mVideoAd only when it fires, so resume and pause reach whichever
        // video ad is cached at that moment, or nothing if none is.
        PluginTools.setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onResume() {
                if (mVideoAd != null) {
                    mVideoAd.onResume();
                }
            }

            @Override
            public void onPause() {
                if (mVideoAd != null) {
                    mVideoAd.onPause();
                }
            }
        });
    }

    @Override
    public AdChannel getAdChannel() {
        return AdChannel.VIVO_AD;
    }

    @Override
    public void showSplashAd(final Activity activity,
                             final Class<Activity> targetActivity,
                             final ViewGroup container,
                             final int defaultSplashId,
                             final String scene,
                             final ISplashAdListener listener) {
        // Checks run in a fixed order: app id, position id, title and description, activity,
        // container, then permission. The first check that fails reports its message to the
        // listener, if one was given, and stops.
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            if (listener != null) {
                listener.onAdFailed("appId is null.");
            }
            return;
        }
        mSplashPosId = PluginTools.getSplashId(AdChannel.VIVO_AD);
        if (TextUtils.isEmpty(mSplashPosId)) {
            if (listener != null) {
                listener.onAdFailed("splash posId is null.");
            }
            return;
        }
        mSplashAdTitle = PluginTools.getSplashTitle(AdChannel.VIVO_AD);
        mSplashAdDesc = PluginTools.getSplashDesc(AdChannel.VIVO_AD);
        if (TextUtils.isEmpty(mSplashAdTitle) || TextUtils.isEmpty(mSplashAdDesc)) {
            if (listener != null) {
                listener.onAdFailed("splash ad title or desc is null.");
            }
            return;
        }
        if (activity == null) {
            if (listener != null) {
                listener.onAdFailed("activity is null.");
            }
            return;
        }
        if (container == null) {
            if (listener != null) {
                listener.onAdFailed("splash container is null.");
            }
            return;
        }
        // This overload asks the activity for any missing permissions but always returns true, so
        // this branch never stops the splash.
        if (!checkAdPermission(activity)) {
            if (listener != null) {
                listener.onAdFailed("not permission.");
            }
            return;
        }
        // Constructing the splash object is the whole request. The reference is kept so that
        // closeSplashAd can destroy it.
        mSplashAd = new VivoSplashAd(activity, container, mSplashPosId, mSplashAdTitle, mSplashAdDesc, scene, listener);
    }

    @Override
    public void showBannerAd(final Activity activity,
                             final ViewGroup container,
                             final String scene,
                             final boolean hasShowDialog) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
        }
        // sInitAppId holds the id the SDK was initialised with; while it is empty no banner is
        // created.
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1303, "appId is null.", AdType.BANNER, scene, hasShowDialog);
            return;
        }

        // A non-empty configured id that differs from the cached one replaces mBannerPosId; an
        // empty configured id keeps the previous one. For example, with cached "A" and configured
        // "B", the old banner is destroyed and mBannerPosId becomes "B". With configured "",
        // mBannerPosId stays "A".
        String tmpBannerId = PluginTools.getBannerId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(tmpBannerId) && !tmpBannerId.equals(mBannerPosId)) {
            //id不是空（比如多个posId使用的情况），并且id不等于老的id，则销毁老的，重新创建新的
            if (mBannerAd != null) {
                mBannerAd.destroyAd();
                mBannerAd = null;
            }
            mBannerPosId = tmpBannerId;
        }

        // Empty here means neither the configuration nor any earlier call has supplied an id.
        if (TextUtils.isEmpty(mBannerPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1303, "banner posId is null.", AdType.BANNER, scene, hasShowDialog);
            return;
        }
        if (container == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1304, "banner container is null.", AdType.BANNER, scene, hasShowDialog);
            return;
        }
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1301, "activity is null.", AdType.BANNER, scene, hasShowDialog);
            return;
        }

        // A banner is never reused: any existing one is destroyed before each show, even when the
        // id and activity are unchanged.
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
        // Requires both permissions. While one is missing, this call may also trigger a runtime
        // request, as limited by mCount.
        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1302, "not permission.", AdType.BANNER, scene, hasShowDialog);
            return;
        }

        mBannerAd = new VivoBannerAd(activity, mBannerPosId, container);
        mBannerAd.setParams(scene, hasShowDialog);
    }

    /**
     * Answers synchronously from the cached ad while its id still matches the configuration, or
     * while no id is configured. Otherwise it returns false at once and posts a task that prepares
     * and preloads the ad, so a later call can return true.
     */
    @Override
    public boolean hasInterstitialAd(final Activity activity,
                                     final String scene) {
        String tmpInterstitialId = PluginTools.getInterstitialId(AdChannel.VIVO_AD);
        if (mInterstitialAd != null) {
            if (TextUtils.isEmpty(tmpInterstitialId) || tmpInterstitialId.equals(mInterstitialPosId)) {
                return mInterstitialAd.hasInterstitialAd();
            }
        }
        // The work runs later through PluginTools.post, not inside this call, so the false
        // returned below never reflects this request.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                //创建一个mInterstitialAd用来请求广告，处理马上有广告的情况
                if (createInterstitialAd(activity, scene, false)) {
                    mInterstitialAd.loadAd(true);
                }
            }
        });
        //如果mInterstitialAd不等于null，根据请求结果返回，如果等于null，返回false，等待mInterstitialAd请求的结果
        return false;
    }

    /**
     * Prepares mInterstitialAd without loading it. It returns true only after mInterstitialAd is
     * non-null and has the given scene and dialog flag set, so callers may use it directly after a
     * true result. Every false result has already been reported through ChannelCallbackHelper.
     */
    private boolean createInterstitialAd(Activity activity,
                                         String scene,
                                         boolean hasShowDialog) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
        }
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1403, "appId is null.", AdType.INTERSTITIAL, scene, hasShowDialog);
            return false;
        }

        String tmpInterstitialId = PluginTools.getInterstitialId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(tmpInterstitialId) && !tmpInterstitialId.equals(mInterstitialPosId)) {
            //id不是空（比如多个posId使用的情况），并且id不等于老的id，则销毁老的，重新创建新的
            if (mInterstitialAd != null) {
                mInterstitialAd.destroyAd();
                mInterstitialAd = null;
            }
            mInterstitialPosId = tmpInterstitialId;
        }
        if (TextUtils.isEmpty(mInterstitialPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1403, "interstitial posId is null.", AdType.INTERSTITIAL, scene, hasShowDialog);
            return false;
        }
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1401, "activity is null.", AdType.INTERSTITIAL, scene, hasShowDialog);
            return false;
        }
        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1402, "not permission.", AdType.INTERSTITIAL, scene, hasShowDialog);
            return false;
        }
        // With no stored hash, as on the first call or after closeInterstitialAd, the cached ad is
        // kept. The stored Integer is unboxed, so numeric values are compared, not object
        // references.
        if (mActivityHashValue.get(AdType.INTERSTITIAL) != null) {
            if (mActivityHashValue.get(AdType.INTERSTITIAL) != activity.hashCode()) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroyAd();
                    mInterstitialAd = null;
                }
            }
        }
        // Recorded on every successful call, so the next call is compared against this activity.
        mActivityHashValue.put(AdType.INTERSTITIAL, activity.hashCode());

        // A cached ad survives only when neither the position id nor the activity has changed.
        if (mInterstitialAd == null) {
            mInterstitialAd = new VivoInterstitialAd(activity, mInterstitialPosId);
        }

        mInterstitialAd.setParams(scene, hasShowDialog);
        return true;
    }

    @Override
    public void showInterstitialAd(final Activity activity,
                                   final String scene,
                                   final boolean hasShowDialog) {
        // Each show issues a fresh loadAd() on the prepared ad. If preparation fails, the error is
        // already reported and nothing loads.
        if (createInterstitialAd(activity, scene, hasShowDialog)) {
            mInterstitialAd.setParams(scene, hasShowDialog);
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public boolean hasVideoAd(final Activity activity, final String scene) {
        String tmpVideoId = PluginTools.getVideoId(AdChannel.VIVO_AD);
        if (mVideoAd != null) {
            if (TextUtils.isEmpty(tmpVideoId) || tmpVideoId.equals(mVideoPosId)) {
                return mVideoAd.hasVideoAd();
            }
        }
        // Unlike the interstitial and native paths, the posted task does not call loadAd.
        // createVideoAd starts loading by itself whenever it builds a new ad.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                //创建一个mVideoAd用来请求广告，处理马上有广告的情况
                createVideoAd(activity, scene, false);
            }
        });
        //如果mVideoAd不等于null，根据请求结果返回，如果等于null，返回false，等待mVideoAd请求的结果
        return false;
    }

    /**
     * On a cache hit this method neither reloads nor updates scene and dialog flag; that only
     * happens when a new ad is built. showVideoAd sets them afterwards.
     */
    private boolean createVideoAd(Activity activity,
                                  final String scene,
                                  boolean hasShowDialog) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
        }
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1602, "appId is null.", AdType.VIDEO, scene, hasShowDialog);
            return false;
        }

        String tmpVideoId = PluginTools.getVideoId(AdChannel.VIVO_AD);
        // Same id rule as the banner path: an empty configured id keeps the previous mVideoPosId.
        if (!TextUtils.isEmpty(tmpVideoId) && !tmpVideoId.equals(mVideoPosId)) {
            //id不是空（比如多个posId使用的情况），并且id不等于老的id，则销毁老的，重新创建新的
            LogUtils.d(TAG, "new's id.");
            if (mVideoAd != null) {
                mVideoAd.destroyAd();
                mVideoAd = null;
            }
            mVideoPosId = tmpVideoId;
        }

        if (TextUtils.isEmpty(mVideoPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1602, "video posId is null.", AdType.VIDEO, scene, hasShowDialog);
            return false;
        }
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1601, "activity is null.", AdType.VIDEO, scene, hasShowDialog);
            return false;
        }
        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1602, "not permission.", AdType.VIDEO, scene, hasShowDialog);
            return false;
        }
        int nowHashCode = activity.hashCode();
        Integer cacheHashCodeObj = mActivityHashValue.get(AdType.VIDEO);
        LogUtils.d(TAG, "hashCode=" + nowHashCode);
        LogUtils.d(TAG, "cacheHashCode=" + cacheHashCodeObj);
        if (cacheHashCodeObj != null) {
            // Integer compared to int unboxes, so this compares values. A change of activity
            // destroys the cached video so a new one is built below.
            if (cacheHashCodeObj != nowHashCode) {
                LogUtils.d(TAG, "new's activity.");
                if (mVideoAd != null) {
                    mVideoAd.destroyAd();
                    mVideoAd = null;
                }
            }
        }
        mActivityHashValue.put(AdType.VIDEO, nowHashCode);

        if (mVideoAd == null) {
            // Unlike interstitial and native, the video ad is built with the application context.
            // The activity is still used for the hash check and is passed to show.
            Context context = activity.getApplicationContext();
            mVideoAd = new VivoVideoAd(context, mVideoPosId);
            mVideoAd.setParams(scene, hasShowDialog);
            mVideoAd.loadAd();
        }
        return true;
    }

    @Override
    public void showVideoAd(final Activity activity,
                            final ViewGroup container,
                            final String scene,
                            final boolean hasShowDialog) {
        // On a cache hit no load is issued here. The show relies on the load started when
        // createVideoAd first built this ad.
        if (createVideoAd(activity, scene, hasShowDialog)) {
            mVideoAd.setParams(scene, hasShowDialog);
            mVideoAd.show(activity);
        }
    }

    @Override
    public boolean hasNativeAd(final Activity activity, final String scene) {
        // Same pattern as hasInterstitialAd: a synchronous answer from a matching cached ad,
        // otherwise false now plus a posted prepare-and-load.
        String tmpNativeId = PluginTools.getNativeId(AdChannel.VIVO_AD);
        if (mNativeAd != null) {
            if (TextUtils.isEmpty(tmpNativeId) || tmpNativeId.equals(mNativePosId)) {
                return mNativeAd.hasNativeAd();
            }
        }
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                //创建一个mNativeAd用来请求广告，处理马上有广告的情况
                if (createNativeAd(activity, scene, false)) {
                    mNativeAd.loadAd();
                }
            }
        });
        //如果mNativeAd不等于null，根据请求结果返回，如果等于null，返回false，等待mNativeAd请求的结果
        return false;
    }

    /**
     * Follows the same sequence as createInterstitialAd: app id, position id, activity,
     * permission, activity-hash invalidation, then setParams on every successful call.
     */
    private boolean createNativeAd(Activity activity, String scene, boolean hasShowDialog) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
        }
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1502, "appId is null.", AdType.NATIVE, scene, hasShowDialog);
            return false;
        }

        String tmpNativeId = PluginTools.getNativeId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(tmpNativeId) && !tmpNativeId.equals(mNativePosId)) {
            //id不是空（比如多个posId使用的情况），并且id不等于老的id，则销毁老的，重新创建新的
            if (mNativeAd != null) {
                mNativeAd.destroyAd();
                mNativeAd = null;
            }
            mNativePosId = tmpNativeId;
        }

        if (mNativePosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1504, "native posId is null.", AdType.NATIVE, scene, hasShowDialog);
            return false;
        }
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1501, "activity is null.", AdType.NATIVE, scene, hasShowDialog);
            return false;
        }

        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1502, "not permission.", AdType.NATIVE, scene, hasShowDialog);
            return false;
        }

        if (mActivityHashValue.get(AdType.NATIVE) != null) {
            if (mActivityHashValue.get(AdType.NATIVE) != activity.hashCode()) {
                if (mNativeAd != null) {
                    mNativeAd.destroyAd();
                    mNativeAd = null;
                }
            }
        }
        mActivityHashValue.put(AdType.NATIVE, activity.hashCode());

        if (mNativeAd == null) {
            mNativeAd = new VivoNativeAd(activity, mNativePosId);
        }
        mNativeAd.setParams(scene, hasShowDialog);
        return true;
    }

    @Override
    public void showNativeAd(Activity activity, ViewGroup container,
                             final String scene, final boolean hasShowDialog, INativeAdListener listener) {
        // A failing check here returns before createNativeAd runs, so the error is reported once,
        // with the same code createNativeAd would use.
        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1502, "not permission.", AdType.NATIVE, scene, hasShowDialog);
            return;
        }
        if (createNativeAd(activity, scene, hasShowDialog)) {
            mNativeAd.setParams(scene, hasShowDialog);
            // Shows into the caller's container with the caller's listener. No loadAd call is made
            // on this path.
            mNativeAd.show(container, listener);
        }
    }

    @Override
    public void hideNativeAd() {
        // mNativeAd is read when the posted task runs, so a closeNativeAd that happens first makes
        // this a no-op.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.hideNativeAd();
                }
            }
        });
    }

    @Override
    public void onNativeAdShow(final View nativeAdLayout) {
        // The layout view is handed to whichever native ad is cached when the task runs; if none
        // exists then, nothing happens.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.onNativeAdShow(nativeAdLayout);
                }
            }
        });
    }

    @Override
    public void onNativeAdClick(final View nativeAdLayout) {
        // Posted the same way as onNativeAdShow, so click reports keep their order relative to
        // show reports queued through PluginTools.post.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.onNativeAdClick(nativeAdLayout);
                }
            }
        });
    }

    @Override
    public void closeAd(AdType adType) {
        // A null type closes all five formats in the order banner, interstitial, splash, native,
        // video.
        if (adType == null) {
            closeBannerAd();
            closeInterstitialAd();
            closeSplashAd();
            closeNativeAd();
            closeVideoAd();
            return;
        }

        switch (adType) {
            case SPLASH:
                closeSplashAd();
                break;
            case BANNER:
                closeBannerAd();
                break;
            case INTERSTITIAL:
                closeInterstitialAd();
                break;
            case NATIVE:
                closeNativeAd();
                break;
            case VIDEO:
                closeVideoAd();
                break;
            // Any AdType value not listed above is ignored.
            default:
                break;
        }
    }

    /**
     * Each close method destroys and drops its cached ad and removes the stored activity hash. The
     * next create call therefore builds a fresh ad for any activity, and the remembered position
     * id is kept.
     */
    private void closeSplashAd() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
        mActivityHashValue.remove(AdType.SPLASH);
    }

    private void closeBannerAd() {
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
        mActivityHashValue.remove(AdType.BANNER);
    }

    private void closeInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }
        mActivityHashValue.remove(AdType.INTERSTITIAL);
    }

    private void closeNativeAd() {

        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        mActivityHashValue.remove(AdType.NATIVE);
    }

    private void closeVideoAd() {
        if (mVideoAd != null) {
            mVideoAd.destroyAd();
            mVideoAd = null;
        }
        mActivityHashValue.remove(AdType.VIDEO);
    }

    /**
     * On API 23 and above, asks the activity for whichever of the two permissions it lacks; slots
     * for granted permissions stay null. The result is true in every case, and any exception is
     * printed and swallowed.
     */
    private boolean checkAdPermission(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Collect the permissions not yet granted
                String[] checkList = new String[2];
                if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    checkList[0] = Manifest.permission.READ_PHONE_STATE;
                }
                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    checkList[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                }
                // A request is sent only when at least one slot is filled. For example, if only
                // storage is missing, the array is {null, WRITE_EXTERNAL_STORAGE}.
                if (!TextUtils.isEmpty(checkList[0]) || !TextUtils.isEmpty(checkList[1])) {
                    activity.requestPermissions(checkList, 123456);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Short-circuits: if the phone-state check fails, the storage check does not run and cannot
     * add its own request.
     */
    private boolean checkAdPermission() {
        return checkAdPermission(Manifest.permission.READ_PHONE_STATE)
                && checkAdPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns false when no context is available and true below API 23; otherwise it returns
     * whether the permission is granted. A denial also requests both permissions together, not
     * just the one checked. If an exception occurs, it is printed and the current value of granted
     * is returned.
     */
    private boolean checkAdPermission(String permission) {
        boolean granted = true;
        try {
            Context context = AresSDK.getInstance().getContext();
            if (context == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            } else {
                if (AresSDK.getInstance().getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // Request at most three times
                    if (mCount < 3) {
                        mCount++;
                        AresSDK.getInstance().getContext().requestPermissions(new String[]{
                                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123456);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return granted;
    }
}
