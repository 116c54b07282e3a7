/*
 * Wraps a Vivo video ad and keeps preloading and showing in step through three flags: mLoading
 * blocks duplicate requests, mReady marks a loaded response, and mCache decides whether a finished
 * load is kept or played at once. loadAd and hasVideoAd preload with cache set, while show plays a
 * ready response or requests one with cache cleared, so onAdLoad then plays it on the saved
 * activity. Every SDK callback updates the flags and reports a VIDEO event carrying mEventType and
 * mIsReward, so setParams should run before loading. Lifecycle calls are forwarded to the SDK
 * object.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.vivo.ad.video.VideoAD;
import com.vivo.ad.video.VideoADResponse;
import com.vivo.ad.video.VideoAdListener;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;
import com.zeus.sdk.tools.LogUtils;

public class VivoVideoAd {

  private static final String TAG = VivoVideoAd.class.getName();
  /**
   * The tip toasted at video start for rewarded ads; it is the initial value of mRewardTips.
   */
  private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "观看完整视频获得奖励！";
  private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "成功安装应用后，点击打开安装的应用才能获得奖励哦！";
  private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "成功安装应用才能获得奖励哦！";
  private VideoADResponse mVideoADResponse;
  private VideoAD mRewardVideoAd;
  /**
   * True only between onAdLoad and the next start, completion, close, play error, failure or net
   * error.
   */
  private boolean mReady;
  private String mEventType;
  private boolean mIsReward;
  private Activity mActivity;
  /**
   * True keeps a loaded ad for later; false makes onAdLoad play it at once.
   */
  private boolean mCache = false;
  private String mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
  private boolean mLoading = false;

  public VivoVideoAd(Context context, String posId) {
    init(context, posId);
  }

  private void init(Context context, String posId) {
    // 创建实例，传入广告位id。
    mRewardVideoAd = new VideoAD(context, posId, mRewardVideoAdListener);
  }

  /**
   * Being a field initializer, this is assigned before the constructor calls init, so VideoAD
   * receives a non-null listener.
   */
  private VideoAdListener mRewardVideoAdListener = new VideoAdListener() {
    @Override
    public void onAdLoad(VideoADResponse videoADResponse) {
      mVideoADResponse = videoADResponse;
      mLoading = false;
      mReady = true;
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.READY_AD, 0, "video ad ready.",
              AdType.VIDEO, mEventType, mIsReward);
      // A load started by show() plays right away; if mActivity is null, show() sets it and plays
      // nothing.
      if (!mCache) {
        show(mActivity);
      }
    }

    @Override
    public void onAdFailed(String msg) {
      mLoading = false;
      mReady = false;
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 0, "video ad error." + msg,
              AdType.VIDEO, mEventType, mIsReward);
    }

    @Override
    public void onVideoStart() {
      mLoading = false;
      mReady = false;
      // Dropping the response means hasVideoAd reports false and the same response is never played
      // twice.
      mVideoADResponse = null;
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0, "video ad show.",
              AdType.VIDEO, mEventType, mIsReward);
      // The tip toast appears only for rewarded plays and only when the guide switch is on.
      if (mIsReward) {
        if (PluginTools.adGuideSwitch()) {
          ToastUtils.showLong(AresAdSdk.getInstance().getContext(), mRewardTips);
        }
      }
    }

    @Override
    public void onVideoCompletion() {
      mLoading = false;
      mReady = false;
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.PLAY_FINISH, 0, "video ad finish.",
              AdType.VIDEO, mEventType, mIsReward);
      // Reward is reported only on completion, so a close before the end yields CLOSE_AD with no
      // ON_REWARD.
      if (mIsReward) {
        ChannelCallbackHelper.getInstance()
            .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ON_REWARD, 0, "on video ad reward.",
                AdType.VIDEO, mEventType, mIsReward);
      }
    }

    @Override
    public void onVideoClose(int position) {
      // position=点击关闭按钮时的播放位置。
      mLoading = false;
      mReady = false;
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLOSE_AD, 0, "video ad close.",
              AdType.VIDEO, mEventType, mIsReward);
    }

    /**
     * 视频播放失败。
     */
    @Override
    public void onVideoError(String msg) {
      mLoading = false;
      mReady = false;
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 0, "video ad play error." + msg,
              AdType.VIDEO, mEventType, mIsReward);
    }

    @Override
    public void onFrequency() {
      // Unlike the other failures, mReady is left as it was, so an already loaded ad stays
      // playable.
      mLoading = false;
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 0,
              "video ad load too frequency.", AdType.VIDEO, mEventType, mIsReward);
    }

    /**
     * 视频加载时的网络错误。
     */
    @Override
    public void onNetError(String msg) {
      mReady = false;
      mLoading = false;
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 0,
              "video ad load net error." + msg, AdType.VIDEO, mEventType, mIsReward);
    }
  };

  public void setParams(String eventType, boolean isReward) {
    mEventType = eventType;
    mIsReward = isReward;
  }

  public boolean hasVideoAd() {
    // All three are required: a response without mReady, or mReady after destroy, counts as no ad.
    if (mRewardVideoAd != null && mVideoADResponse != null && mReady) {
      LogUtils.d(TAG, "hasVideoAd:true");
      return true;
    }
    LogUtils.d(TAG, "hasVideoAd:false");
    // A false answer also starts a preload, so a later call may return true.
    loadAd();
    return false;
  }

  public void loadAd() {
    loadAd(true);
  }

  private void loadAd(boolean cache) {
    // show() sets mCache even when the request below is skipped, so show() during a preload makes
    // that preload play when it finishes. A cache call leaves that in place while a load runs.
    if (!cache || !mLoading) {
      mCache = cache;
    }
    LogUtils.d(TAG, "cache=" + cache + ",ready=" + mReady + ",loading=" + mLoading);
    // A ready ad is never re-requested. Trace: show() with nothing loaded sets mCache false, sets
    // mLoading true and requests; onAdLoad then sees mCache false and plays.
    if (mRewardVideoAd != null && !mReady && !mLoading) {
      mLoading = true;
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, 0, "video ad request.",
              AdType.VIDEO, mEventType, mIsReward);
      mRewardVideoAd.loadAd();
    }
  }

  public void show(Activity activity) {
    mActivity = activity;
    if (mRewardVideoAd != null && mActivity != null) {
      // Plays only a response still marked ready; otherwise it falls back to a non-cached load.
      if (mVideoADResponse != null && mReady) {
        mVideoADResponse.playVideoAD(mActivity);
      } else {
        loadAd(false);
      }
    }
  }

  public void onResume() {
    if (mRewardVideoAd != null) {
      mRewardVideoAd.onResume();
    }
  }

  public void onPause() {
    if (mRewardVideoAd != null) {
      mRewardVideoAd.onPause();
    }
  }

  /**
   * Returns the SDK's answer, or false once destroyAd has run.
   */
  public boolean onBackPressed() {
    if (mRewardVideoAd != null) {
      return mRewardVideoAd.onBackPressed();
    }
    return false;
  }

  /**
   * After this, loadAd and show do nothing and hasVideoAd returns false, since mRewardVideoAd is
   * null.
   */
  public void destroyAd() {
    if (mRewardVideoAd != null) {
      mRewardVideoAd = null;
    }
    mVideoADResponse = null;
    mActivity = null;
  }

}
