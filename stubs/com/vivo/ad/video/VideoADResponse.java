package com.vivo.ad.video;

import android.app.Activity;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): a loaded video, ready to play.
 */
public class VideoADResponse {

    private final VideoAD mVideoAD;

    VideoADResponse(VideoAD videoAD) {
        mVideoAD = videoAD;
    }

    public void playVideoAD(Activity activity) {
        mVideoAD.play();
    }
}
