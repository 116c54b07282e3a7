/*
 * Wraps one Vivo splash ad. The constructor stores the event type and listener, then builds
 * request parameters with a shortened title and subtitle and a fixed fetch timeout, and creates
 * the SDK splash ad. Each SDK callback (show, close, no ad, click) is first reported to
 * ChannelCallbackHelper as a SPLASH event tagged with mEventType, then passed to the optional
 * ISplashAdListener. A failure while building the request is reported through both paths as an
 * error. destroyAd only drops the held SDK object.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashADListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

public class VivoSplashAd {

  private static final String TAG = VivoSplashAd.class.getName();
  /**
   * Value 3000, handed unchanged to the SplashAdParams builder as its fetch timeout.
   */
  private static final int FETCH_TIME_OUT = 3 * 1000;
  private String mEventType;
  private com.vivo.mobilead.splash.VivoSplashAd mSplashAd;
  private ISplashAdListener mListener;

  public VivoSplashAd(Activity activity, ViewGroup adContainer, String posId, String title,
      String subTitle, String eventType, ISplashAdListener listener) {
    // Both fields must be set before init runs, because init reports the request or the error with
    // mEventType and may call mListener.
    mEventType = eventType;
    mListener = listener;
    init(activity, adContainer, posId, title, subTitle);
  }

  /**
   * As an instance field initializer this runs before the constructor body, so init always passes
   * a non-null listener to the SDK.
   */
  private SplashADListener mSplashAdListener = new SplashADListener() {
    @Override
    public void onADPresent() {
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0, "splash ad show.",
              AdType.SPLASH, mEventType, false);
      if (mListener != null) {
        mListener.onAdShow(AdChannel.VIVO_AD);
      }
    }

    @Override
    public void onADDismissed() {
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLOSE_AD, 0, "splash ad close.",
              AdType.SPLASH, mEventType, false);
      if (mListener != null) {
        mListener.onAdClose();
      }
    }

    @Override
    public void onNoAD(AdError adError) {
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 0, "splash ad error.",
              AdType.SPLASH, mEventType, false);
      if (mListener != null) {
        // The SDK's error message is the only failure detail the listener gets; the helper report
        // carries a fixed text.
        mListener.onAdFailed(adError.getErrorMsg());
      }
    }

    @Override
    public void onADClicked() {
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, 0, "splash ad click.",
              AdType.SPLASH, mEventType, false);
      if (mListener != null) {
        mListener.onAdClick();
      }
    }

  };

  private void init(Activity activity, ViewGroup adContainer, String posId, String title,
      String subTitle) {
    try {
      String titleEdited = title;
      // Titles longer than five characters are cut, e.g. "Daily Reward" becomes "Daily"; a null
      // title throws inside the try and is reported as a failure.
      if (titleEdited.length() > 5) {
        titleEdited = titleEdited.substring(0, 5);
      }
      String subTitleEdited = subTitle;
      // Subtitles are capped at eight characters, e.g. "Play now for free" becomes "Play now".
      if (subTitleEdited.length() > 8) {
        subTitleEdited = subTitleEdited.substring(0, 8);
      }
      SplashAdParams.Builder builder = new SplashAdParams.Builder();
      builder.setFetchTimeout(FETCH_TIME_OUT);
      builder.setTitle(titleEdited);
      builder.setDesc(subTitleEdited);
      mSplashAd = new com.vivo.mobilead.splash.VivoSplashAd(activity, posId, mSplashAdListener,
          builder.build());
      // Reported only after the SDK object was created without throwing.
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, 0, "splash ad request.",
              AdType.SPLASH, mEventType, false);
    } catch (Exception e) {
      // Any exception during setup becomes an ERROR_AD report plus onAdFailed with the exception
      // message, and mSplashAd stays null.
      Log.w(TAG, "", e);
      ChannelCallbackHelper.getInstance()
          .onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 0, "splash ad error.",
              AdType.SPLASH, mEventType, false);
      if (mListener != null) {
        mListener.onAdFailed(e.getMessage());
      }
    }
  }

  public void destroyAd() {
    if (mSplashAd != null) {
      mSplashAd = null;
    }
  }

}
