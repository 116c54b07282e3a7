/*
 * Drives a vivo SDK interstitial through load, show and reload, with flags that let a caller ask
 * for a show before an ad has loaded. loadAd(false) shows a ready ad at once, or loads one and
 * lets onAdReady show it; loadAd(true) only preloads. The inner listener updates the flags,
 * forwards each event to ChannelCallbackHelper and, after a close, schedules a preload. In
 * rewarded use it can show a hint toast when the ad appears, and it reports one reward per show on
 * the first click.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;
import com.zeus.sdk.tools.LogUtils;

/**
 * @描述 插屏广告
 */
public class VivoInterstitialAd {
    private static final String TAG = VivoInterstitialAd.class.getName();
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";
    /**
     * mReady goes true on onAdReady and false on onAdShow. mShowing goes true on onAdShow and
     * false on onAdClosed. mCache goes false on loadAd(false) and true again on failure or close.
     */
    private VivoInterstialAd mInterstitialAd;

    private boolean mReady = false;
    /**
     * Lets onAdReady show an ad for a waiting request. It is cleared after that first automatic
     * show and is set again only by a failed load.
     */
    private boolean mNowShow = true;
    private boolean mCache = true;
    private boolean mShowing = false;
    /**
     * This is reset before each showAd, so the hint toast appears at most once per show.
     */
    private boolean mShowTips = false;
    /**
     * This is reset before each showAd, so ON_REWARD is reported at most once per show, however
     * many clicks follow.
     */
    private boolean mOnReward = false;

    private String mEventType;
    private boolean mIsReward;

    public VivoInterstitialAd(Activity activity, String interstitialPosId) {
        init(activity, interstitialPosId);
    }

    private void init(Activity activity, String interstitialPosId) {
        mInterstitialAd = new VivoInterstialAd(activity, interstitialPosId, new InterstitialAdListener());
    }

    /**
     * 设置请求参数
     *
     * @param eventType 事件类型
     * @param isReward  是否奖励
     */
    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    public boolean hasInterstitialAd() {
        boolean result = false;
        // 是否已经有插屏再显示， 防止叠加
        if (!mShowing) {
            if (mInterstitialAd != null && mReady) {
                result = true;
                LogUtils.d(TAG, "hasInterstitialAd:" + result);
            } else {
                result = false;
                LogUtils.d(TAG, "hasInterstitialAd:" + result);
                // Posts a preload, so a later call can return true once onAdReady has fired.
                PluginTools.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(true);
                    }
                });
            }
        }
        return result;
    }

    public void loadAd() {
        loadAd(false);
    }

    public void loadAd(boolean cache) {
        // A cache call leaves a waiting show in place, until a failure or close ends it.
        this.mCache = mCache && cache;
        // Nothing loads or shows while an ad is up. A show request made now is cleared again when
        // onAdClosed sets mCache back to true.
        if (mShowing) {
            return;
        }
        if (mInterstitialAd != null) {
            if (mReady) {
                if (!cache) {
                    mShowTips = false;
                    mOnReward = false;
                    mInterstitialAd.showAd();
                }
            } else {
                // When no ad is ready, a load is started and the request is reported. If this came
                // from loadAd(false) and mNowShow still holds, onAdReady then shows the result.
                mInterstitialAd.load();
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, 0,
                        "interstitial ad request.", AdType.INTERSTITIAL, mEventType, mIsReward);
            }
        }
    }

    public void destroyAd() {
        // Only the reference is dropped. Later loadAd calls do nothing, and hasInterstitialAd
        // returns false.
        mInterstitialAd = null;
    }

    private class InterstitialAdListener implements IAdListener {
        @Override
        public void onAdShow() {
            mReady = false;
            mShowing = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0,
                    "interstitial ad show.", AdType.INTERSTITIAL, mEventType, mIsReward);
            if (mIsReward && PluginTools.adGuideSwitch() && !mShowTips) {
                mShowTips = true;
                ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            mNowShow = true;
            mCache = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1402,
                    "interstitial ad error," + vivoAdError.toString(), AdType.INTERSTITIAL, mEventType, mIsReward);
        }

        @Override
        public void onAdReady() {
            mReady = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.READY_AD, 0,
                    "interstitial ad ready.", AdType.INTERSTITIAL, mEventType, mIsReward);
            // Example: loadAd(false) with no ad sets mCache false and loads. Here mReady is now
            // true, so loadAd() reaches showAd and mNowShow becomes false. A later loadAd(true)
            // preload only marks its ad ready.
            if (mNowShow && !mCache) {
                loadAd();
                mNowShow = false;
            }
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, 0,
                    "interstitial ad click.", AdType.INTERSTITIAL, mEventType, mIsReward);
            if (mIsReward && mOnReward == false) {
                mOnReward = true;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ON_REWARD, 0,
                        "on interstitial ad click reward.", AdType.INTERSTITIAL, mEventType, mIsReward);
            }
        }

        @Override
        public void onAdClosed() {
            mShowing = false;
            mCache = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLOSE_AD, 0,
                    "interstitial ad close.", AdType.INTERSTITIAL, mEventType, mIsReward);
            // The delayed loadAd(true) (2000L) preloads the next ad while mCache is true, so that
            // ad is not shown when it arrives.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            }, 2000L);
        }
    }
}
