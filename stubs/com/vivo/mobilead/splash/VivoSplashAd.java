package com.vivo.mobilead.splash;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashADListener;
import com.vivo.mobilead.manager.PlainAdView;
import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): a splash over the activity showing the
 * title and description, dismissed after its display time or by its close button.
 */
public class VivoSplashAd {

    private static final long DISPLAY_MILLIS = 3000L;

    private final SplashADListener mListener;
    private PlainAdView mAdView;

    public VivoSplashAd(final Activity activity, final String posId, SplashADListener listener,
                        final SplashAdParams params) {
        mListener = listener;
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                if (VivoAdManager.getInstance().findAd(posId) == null) {
                    mListener.onNoAD(new AdError(VivoAdManager.NO_AD, VivoAdManager.noAdMessage(posId)));
                    return;
                }
                mAdView = new PlainAdView(activity, new Runnable() {
                    @Override
                    public void run() {
                        mListener.onADClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                mAdView.setText(params.getTitle() + "\n" + params.getDesc());
                mAdView.showOver(activity);
                mListener.onADPresent();
                VivoAdManager.answer(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, DISPLAY_MILLIS);
            }
        }, 0);
    }

    private void dismiss() {
        if (mAdView != null) {
            mAdView.detach();
            mAdView = null;
            mListener.onADDismissed();
        }
    }
}
