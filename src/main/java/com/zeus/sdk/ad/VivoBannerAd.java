/*
 * Wraps a vivo SDK banner so that it is created, placed into a caller-given container and torn
 * down in one object. The constructor builds the SDK banner with a shared listener, turns on its
 * close button and refresh, then adds its view to the container and reports a request. Every SDK
 * event is forwarded to ChannelCallbackHelper as a banner callback tagged with the event type and
 * reward flag last set by setParams. destroyAd removes the view, destroys the SDK banner and hides
 * the container.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

/**
 * @描述 横幅广告
 */
public class VivoBannerAd {
    private String mEventType;
    private boolean mIsReward;
    private com.vivo.mobilead.banner.VivoBannerAd mBannerAd;
    private ViewGroup mContainer;
    /**
     * Every SDK event goes through this listener. It reads mEventType and mIsReward at call time,
     * so a later setParams changes what the following callbacks carry.
     */
    private IAdListener mBannerAdListener = new IAdListener() {
        @Override
        public void onAdShow() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0,
                    "banner ad show.", AdType.BANNER, mEventType, mIsReward);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1302,
                    "banner ad error," + vivoAdError.toString(), AdType.BANNER, mEventType, mIsReward);
        }

        @Override
        public void onAdReady() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.READY_AD, 0,
                    "banner ad ready.", AdType.BANNER, mEventType, mIsReward);
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, 0,
                    "banner ad click.", AdType.BANNER, mEventType, mIsReward);
        }

        @Override
        public void onAdClosed() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLOSE_AD, 0,
                    "banner ad close.", AdType.BANNER, mEventType, mIsReward);
        }
    };

    public VivoBannerAd(Activity activity, String bannerPosId, ViewGroup container) {
        init(activity, bannerPosId, container);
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

    private void init(Activity activity, String bannerPosId, ViewGroup container) {
        mContainer = container;
        mBannerAd = new com.vivo.mobilead.banner.VivoBannerAd(activity, bannerPosId, mBannerAdListener);
        mBannerAd.setShowClose(true);
        mBannerAd.setRefresh(30);
        addContainerView();
        // This is reported inside the constructor, before setParams can run, so this request
        // callback carries a null event type and a false reward flag.
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, 0,
                "banner ad request.", AdType.BANNER, mEventType, mIsReward);
    }

    private void addContainerView() {
        // With a null container the banner is created but never attached. If the SDK has no view
        // yet, the container is only cleared and made visible.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.VISIBLE);
            View adView = mBannerAd.getAdView();
            if (adView != null) {
                mContainer.addView(adView);
            }
        }
    }

    public void destroyAd() {
        if (mBannerAd != null) {
            View adView = mBannerAd.getAdView();
            if (adView != null && mContainer != null) {
                mContainer.removeView(adView);
            }
            // The SDK banner is destroyed and dropped, so a second destroyAd skips this block and
            // only clears and hides the container again.
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
    }
}
