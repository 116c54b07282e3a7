package com.vivo.ad.video;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): the events of a rewarded video.
 */
public interface VideoAdListener {

    void onAdLoad(VideoADResponse videoADResponse);

    void onAdFailed(String msg);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int position);

    void onVideoError(String msg);

    void onFrequency();

    void onNetError(String msg);
}
