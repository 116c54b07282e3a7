package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): the answer to a native ad request.
 */
public interface NativeAdListener {

    void onADLoaded(List<NativeResponse> nativeResponses);

    void onNoAD(AdError adError);
}
