package com.zeus.sdk.ad.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry): what the host
 * calls on each ad channel's adapter.
 */
public abstract class IAdAdapter {

    public abstract void init();

    public abstract AdChannel getAdChannel();

    public abstract void showSplashAd(Activity activity, Class<Activity> targetActivity, ViewGroup container,
                                      int defaultSplashId, String scene, ISplashAdListener listener);

    public abstract void showBannerAd(Activity activity, ViewGroup container, String scene, boolean hasShowDialog);

    public abstract boolean hasInterstitialAd(Activity activity, String scene);

    public abstract void showInterstitialAd(Activity activity, String scene, boolean hasShowDialog);

    public abstract boolean hasVideoAd(Activity activity, String scene);

    public abstract void showVideoAd(Activity activity, ViewGroup container, String scene, boolean hasShowDialog);

    public abstract boolean hasNativeAd(Activity activity, String scene);

    public abstract void showNativeAd(Activity activity, ViewGroup container, String scene, boolean hasShowDialog,
                                      INativeAdListener listener);

    public abstract void hideNativeAd();

    public abstract void onNativeAdShow(View nativeAdLayout);

    public abstract void onNativeAdClick(View nativeAdLayout);

    public abstract void closeAd(AdType adType);
}
