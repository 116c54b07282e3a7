package com.zeus.sdk.ad.base;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry): the game's
 * listener for a splash ad.
 */
public interface ISplashAdListener {

    void onAdShow(AdChannel channel);

    void onAdFailed(String msg);

    void onAdClick();

    void onAdClose();
}
