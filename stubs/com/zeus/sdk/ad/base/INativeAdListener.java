package com.zeus.sdk.ad.base;

import com.zeus.sdk.ad.module.NativeAdData;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry): the game's
 * listener for native ad data that it renders itself.
 */
public interface INativeAdListener {

    void onAdShow(NativeAdData nativeAdData);
}
