package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.PlainAdView;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): an interstitial shown as a plain view
 * over the activity.
 */
public class VivoInterstialAd {

    private final Activity mActivity;
    private final String mPosId;
    private final IAdListener mListener;
    private NativeResponse mAd;

    public VivoInterstialAd(Activity activity, String posId, IAdListener listener) {
        mActivity = activity;
        mPosId = posId;
        mListener = listener;
    }

    public void load() {
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                mAd = VivoAdManager.getInstance().findAd(mPosId);
                if (mAd == null) {
                    mListener.onAdFailed(new VivoAdError(VivoAdManager.NO_AD, VivoAdManager.noAdMessage(mPosId)));
                } else {
                    mListener.onAdReady();
                }
            }
        }, 0);
    }

    public void showAd() {
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                if (mAd == null) {
                    return;
                }
                PlainAdView adView = new PlainAdView(mActivity, new Runnable() {
                    @Override
                    public void run() {
                        mListener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mListener.onAdClosed();
                    }
                });
                adView.setText(mAd.getTitle());
                mAd = null;
                adView.showOver(mActivity);
                mListener.onAdShow();
            }
        }, 0);
    }
}
