package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): the events of a splash.
 */
public interface SplashADListener {

    void onADPresent();

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADClicked();
}
