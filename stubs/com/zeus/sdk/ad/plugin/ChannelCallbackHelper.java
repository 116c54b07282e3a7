package com.zeus.sdk.ad.plugin;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.tools.LogUtils;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry): the channel
 * that hands each ad callback on to the game.
 */
public class ChannelCallbackHelper {

    private static final String TAG = ChannelCallbackHelper.class.getName();
    private static final ChannelCallbackHelper INSTANCE = new ChannelCallbackHelper();

    /**
     * The game's listener.
     */
    public interface AdCallbackListener {
        void onAdCallback(AdChannel channel, AdCallbackType callbackType, int code, String msg, AdType adType,
                          String scene, boolean isReward);
    }

    private AdCallbackListener mListener;

    public static ChannelCallbackHelper getInstance() {
        return INSTANCE;
    }

    public void setAdCallbackListener(AdCallbackListener listener) {
        mListener = listener;
    }

    public void onAdCallback(AdChannel channel, AdCallbackType callbackType, int code, String msg, AdType adType,
                             String scene, boolean isReward) {
        LogUtils.d(TAG, channel + " " + callbackType + " " + code + " " + msg + " " + adType + " " + scene
                + " " + isReward);
        if (mListener != null) {
            mListener.onAdCallback(channel, callbackType, code, msg, adType, scene, isReward);
        }
    }
}
