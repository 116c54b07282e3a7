package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.Collections;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): requests native ads from its list.
 */
public class VivoNativeAd {

    private final String mPosId;
    private final NativeAdListener mListener;

    public VivoNativeAd(Activity activity, String posId, NativeAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAd() {
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                NativeResponse ad = VivoAdManager.getInstance().findAd(mPosId);
                if (ad == null) {
                    mListener.onNoAD(new AdError(VivoAdManager.NO_AD, VivoAdManager.noAdMessage(mPosId)));
                } else {
                    mListener.onADLoaded(Collections.singletonList(ad));
                }
            }
        }, 0);
    }
}
