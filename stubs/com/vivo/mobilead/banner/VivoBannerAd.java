package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.PlainAdView;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): a banner whose view shows the ad's
 * title.
 */
public class VivoBannerAd {

    private final PlainAdView mAdView;
    private boolean mDestroyed;

    public VivoBannerAd(Activity activity, final String posId, final IAdListener listener) {
        mAdView = new PlainAdView(activity, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
        mAdView.setShowClose(false);
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                NativeResponse ad = VivoAdManager.getInstance().findAd(posId);
                if (ad == null) {
                    listener.onAdFailed(new VivoAdError(VivoAdManager.NO_AD, VivoAdManager.noAdMessage(posId)));
                    return;
                }
                mAdView.setText(ad.getTitle());
                listener.onAdReady();
                listener.onAdShow();
            }
        }, 0);
    }

    public void setShowClose(boolean showClose) {
        mAdView.setShowClose(showClose);
    }

    /**
     * The stand-in's list has one ad a position id, so there is nothing new to refresh to.
     */
    public void setRefresh(int seconds) {
    }

    public View getAdView() {
        return mDestroyed ? null : mAdView;
    }

    public void destroy() {
        mDestroyed = true;
        mAdView.detach();
    }
}
