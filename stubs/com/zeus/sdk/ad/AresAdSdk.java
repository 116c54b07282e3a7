package com.zeus.sdk.ad;

import android.content.Context;
import android.view.View;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.plugin.IAdAdapter;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry): its ad SDK,
 * through which the game and the plug-in report native ad exposure and clicks to the adapter that
 * the host loaded.
 */
public class AresAdSdk {

    private static final AresAdSdk INSTANCE = new AresAdSdk();

    private IAdAdapter mAdAdapter;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AresSDK.getInstance().getContext();
    }

    /**
     * The host hands on the adapter it loaded.
     */
    public void setAdAdapter(IAdAdapter adAdapter) {
        mAdAdapter = adAdapter;
    }

    public void onNativeAdShow(View nativeAdLayout) {
        if (mAdAdapter != null) {
            mAdAdapter.onNativeAdShow(nativeAdLayout);
        }
    }

    public void onNativeAdClick(View nativeAdLayout) {
        if (mAdAdapter != null) {
            mAdAdapter.onNativeAdClick(nativeAdLayout);
        }
    }
}
