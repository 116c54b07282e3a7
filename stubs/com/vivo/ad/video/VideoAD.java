package com.vivo.ad.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): a rewarded video that plays for a
 * fixed time, again from the start after the game's activity pauses and resumes, then reports its
 * completion and close.
 */
public class VideoAD {

    private static final int PLAY_MILLIS = 5000;

    private final String mPosId;
    private final VideoAdListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPlaying;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mPlaying = false;
            mListener.onVideoCompletion();
            mListener.onVideoClose(PLAY_MILLIS);
        }
    };

    public VideoAD(Context context, String posId, VideoAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAd() {
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                if (VivoAdManager.getInstance().findAd(mPosId) == null) {
                    mListener.onAdFailed(VivoAdManager.noAdMessage(mPosId));
                } else {
                    mListener.onAdLoad(new VideoADResponse(VideoAD.this));
                }
            }
        }, 0);
    }

    void play() {
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                mPlaying = true;
                mListener.onVideoStart();
                onResume();
            }
        }, 0);
    }

    public void onResume() {
        if (mPlaying) {
            mHandler.removeCallbacks(mCompletion);
            mHandler.postDelayed(mCompletion, PLAY_MILLIS);
        }
    }

    public void onPause() {
        mHandler.removeCallbacks(mCompletion);
    }

    /**
     * Back closes a playing video before its end.
     */
    public boolean onBackPressed() {
        if (!mPlaying) {
            return false;
        }
        onPause();
        mPlaying = false;
        mListener.onVideoClose(0);
        return true;
    }
}
