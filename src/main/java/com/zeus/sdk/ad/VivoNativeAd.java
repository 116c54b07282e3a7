/*
 * Loads vivo SDK native ads and either renders them into a caller's container or hands their
 * fields to a listener as NativeAdData. Loaded responses wait in mNativeAdDataTemp. show() moves
 * the waiting response into mNativeAdData, presents it and schedules a preload; when nothing
 * waits, it loads with cache false so that onADLoaded shows the result. mCache is the shared flag
 * that decides whether an arriving ad is shown at once. Exposure and click reports for the shown
 * ad go back to the SDK response through onNativeAdShow and onNativeAdClick.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.NativeType;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

import java.util.List;

/**
 * @描述 原生广告
 */
public class VivoNativeAd {
    private static final String TAG = VivoNativeAd.class.getName();
    /**
     * This is the response currently on screen or handed to the listener, and exposure and click
     * reports go to it.
     */
    private NativeResponse mNativeAdData;
    /**
     * This is the loaded response not yet shown. Each onADLoaded overwrites it, and show() clears
     * it after use.
     */
    private NativeResponse mNativeAdDataTemp;
    private INativeAdListener mNativeAdListener;
    private Button mNativeAdClickBtn;
    private ImageView mNativeAdIcon;
    private ImageView mNativeAdLogo;
    private TextView mNativeAdTitle;
    private TextView mNativeAdDesc;
    private View mNativeAdContainer;
    private ImageView mNativeAdWebsiteLogo;
    private ImageView mNativeAdWebsiteImg;
    private View mNativeAdWebsiteContainer;
    private com.vivo.mobilead.nativead.VivoNativeAd mNativeAd;
    /**
     * This is used only for Glide image loads. destroyAd clears it, after which show() loads no
     * images.
     */
    private Activity mActivity;
    /**
     * This is the container from the last show(container, listener). When it is null, show()
     * delivers data to the listener instead of rendering.
     */
    private ViewGroup mContainer;
    private String mEventType;
    private boolean mIsReward;
    /**
     * True means an arriving ad is only stored; false means onADLoaded calls show() as soon as it
     * arrives.
     */
    private boolean mCache = true;

    public VivoNativeAd(Activity activity, String nativeAdId) {
        init(activity, nativeAdId);
    }

    private void init(Activity activity, String nativeAdId) {
        this.mActivity = activity;
        mNativeAd = new com.vivo.mobilead.nativead.VivoNativeAd(activity, nativeAdId, new NativeAdListener());
        // Layouts and view ids are looked up by name at run time. They must exist in the app's
        // resources under these names, or inflation and binding fail.
        mNativeAdWebsiteContainer =
                LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ares_vivo_layout_native_website", "layout", activity.getPackageName()), null, false);
        mNativeAdWebsiteImg =
                mNativeAdWebsiteContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_ad_website_img", "id", activity.getPackageName()));
        mNativeAdWebsiteLogo =
                mNativeAdWebsiteContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_ad_website_logo", "id", activity.getPackageName()));
        // Both the large-image view and the install button send their clicks to AresAdSdk with the
        // clicked view.
        mNativeAdWebsiteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AresAdSdk.getInstance().onNativeAdClick(v);
            }
        });
        mNativeAdContainer =
                LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ares_vivo_layout_native_default", "layout", activity.getPackageName()), null, false);
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_ad_icon", "id", activity.getPackageName()));
        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_ad_logo", "id", activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_tv_native_ad_title", "id", activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_tv_native_ad_desc", "id", activity.getPackageName()));
        mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_btn_native_ad_click", "id", activity.getPackageName()));
        mNativeAdClickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AresAdSdk.getInstance().onNativeAdClick(v);
            }
        });
        // The text-image view starts hidden and is made visible only when a type 2 ad is shown
        // into it.
        mNativeAdContainer.setVisibility(View.GONE);
    }

    /**
     * 设置请求参数
     *
     * @param eventType 事件类型
     * @param isReward  是否奖励
     */
    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    /**
     * True only while a loaded ad waits. Otherwise it starts a cache load, so the result is not
     * shown when it arrives unless a show() waits for an ad.
     */
    public boolean hasNativeAd() {
        boolean result = false;
        if (mNativeAd != null && mNativeAdDataTemp != null) {
            result = true;
        } else {
            result = false;
            loadAd();
        }
        return result;
    }

    public void loadAd() {
        loadAd(true);
    }

    /**
     * cache false makes onADLoaded call show() as soon as data arrives; a cache call leaves that
     * in place until an ad arrives. Every call requests a new ad, and the result replaces any one
     * still waiting.
     */
    private void loadAd(boolean cache) {
        this.mCache = mCache && cache;
        if (mNativeAd != null) {
            mNativeAd.loadAd();
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, 0,
                    "native ad request.", AdType.NATIVE, mEventType, mIsReward);
        }
    }

    /**
     * Both arguments are kept, so an automatic show from onADLoaded later uses this same container
     * and listener.
     */
    public void show(ViewGroup container, INativeAdListener listener) {
        this.mNativeAdListener = listener;
        this.mContainer = container;
        show();
    }

    private void show() {
        if (mNativeAdDataTemp != null) {
            mNativeAdData = mNativeAdDataTemp;
            if (mContainer != null) {
                mContainer.removeAllViews();
                // Type 1 fills the large-image layout and type 2 the icon-and-text layout. Any
                // other type leaves the container empty but still consumes the waiting ad.
                switch (mNativeAdData.getAdType()) {
                    // 大图
                    case 1: {
                        try {
                            if (mActivity != null) {
                                // Glide is skipped for a destroyed activity. isDestroyed exists
                                // only from API 17, so older versions load without the check. Any
                                // exception is printed, and the logo and layout steps still run.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    if (!mActivity.isDestroyed()) {
                                        Glide.with(mActivity).load(mNativeAdData.getImgUrl()).into(mNativeAdWebsiteImg);
                                    }
                                } else {
                                    Glide.with(mActivity).load(mNativeAdData.getImgUrl()).into(mNativeAdWebsiteImg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNativeAdWebsiteLogo.setImageBitmap(mNativeAdData.getAdLogo());
                        mNativeAdWebsiteContainer.setVisibility(View.VISIBLE);
                        mContainer.addView(mNativeAdWebsiteContainer);
                        mContainer.setVisibility(View.VISIBLE);
                        AresAdSdk.getInstance().onNativeAdShow(mNativeAdWebsiteContainer);
                    }
                    break;
                    // 图文
                    case 2: {
                        try {
                            if (mActivity != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    if (!mActivity.isDestroyed()) {
                                        Glide.with(mActivity).load(mNativeAdData.getIconUrl()).into(mNativeAdIcon);
                                    }
                                } else {
                                    Glide.with(mActivity).load(mNativeAdData.getIconUrl()).into(mNativeAdIcon);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNativeAdLogo.setImageBitmap(mNativeAdData.getAdLogo());
                        mNativeAdTitle.setText(mNativeAdData.getTitle());
                        mNativeAdDesc.setText(mNativeAdData.getDesc());
                        mNativeAdClickBtn.setText((mNativeAdData.getAPPStatus() == 0 ? "点击安装" : "查看详情"));

                        mNativeAdContainer.setVisibility(View.VISIBLE);
                        mContainer.addView(mNativeAdContainer);
                        mContainer.setVisibility(View.VISIBLE);
                        AresAdSdk.getInstance().onNativeAdShow(mNativeAdContainer);
                    }
                    break;
                    default:
                        break;
                }
            } else {
                // With no container, the fields are copied into NativeAdData. A null title or
                // description becomes an empty string, and null image urls are left unset.
                NativeAdData nativeAdData = new NativeAdData();
                if (mNativeAdData.getIconUrl() != null) {
                    nativeAdData.setAdIconUrl(mNativeAdData.getIconUrl());
                }
                // 广告标识的Bitmap
                nativeAdData.setAdLogoBitmap(mNativeAdData.getAdLogo());
                // 图片url
                if (mNativeAdData.getImgUrl() != null) {
                    nativeAdData.setAdImgUrl(mNativeAdData.getImgUrl());
                }
                // 标题
                nativeAdData.setAdTitle(mNativeAdData.getTitle() != null ? mNativeAdData.getTitle() : "");
                // 内容
                nativeAdData.setAdDesc(mNativeAdData.getDesc() != null ? mNativeAdData.getDesc() : "");
                // 点击按钮文字
                nativeAdData.setAdClickBtnText((mNativeAdData.getAPPStatus() == 0 ? "点击安装" : "查看详情"));
                // Example: getAdType() 2 maps to TEXT_IMAGE, and 5 falls to NONE.
                switch (mNativeAdData.getAdType()) {
                    case 1: {
                        nativeAdData.setAdType(NativeType.IMAGE);
                    }
                    break;
                    case 2: {
                        nativeAdData.setAdType(NativeType.TEXT_IMAGE);
                    }
                    break;
                    default: {
                        nativeAdData.setAdType(NativeType.NONE);
                    }
                    break;
                }
                LogUtils.d(TAG, "NativeAdData:" + nativeAdData.toString());
                // With no listener, the data is built and logged but delivered to no one, and the
                // waiting ad is still consumed below.
                if (mNativeAdListener != null) {
                    mNativeAdListener.onAdShow(nativeAdData);
                }
            }
            // The waiting ad is cleared before the delayed refill, so hasNativeAd returns false,
            // and starts another load, until that preload lands.
            mNativeAdDataTemp = null;
            // The delayed loadAd() (2000L) is a cache load, so the refill waits in
            // mNativeAdDataTemp instead of showing.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            }, 2000L);
        } else {
            // When nothing waits, a cache-false load remembers the request. The ad is then shown
            // from onADLoaded into the container and listener stored just before.
            loadAd(false);
        }
    }

    public void onNativeAdShow(View v) {
        // Before any ad is shown, or while only a waiting ad exists, nothing is reported.
        if (mNativeAdData != null) {
            mNativeAdData.onExposured(v);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0,
                    "native ad show.", AdType.NATIVE, mEventType, mIsReward);
        }
    }

    public void onNativeAdClick(View v) {
        // Clicks are reported for the ad last shown, even after hideNativeAd has emptied the
        // container.
        if (mNativeAdData != null) {
            mNativeAdData.onClicked(v);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, 0,
                    "native ad click.", AdType.NATIVE, mEventType, mIsReward);
        }
    }

    /**
     * After this, loadAd does nothing, hasNativeAd always returns false and an ad still on its way
     * is not shown.
     */
    public void destroyAd() {
        mCache = true;
        if (mNativeAd != null) {
            mNativeAd = null;
        }
        // Hides the caller's container and drops the text-image view. The large-image view and the
        // last shown response are kept.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
            mNativeAdContainer = null;
        }
        mActivity = null;
    }

    public void hideNativeAd() {
        // Only the container is emptied. mNativeAdData and any waiting ad stay, so a later show()
        // presents the waiting one without loading.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
    }

    private class NativeAdListener implements com.vivo.ad.nativead.NativeAdListener {
        @Override
        public void onADLoaded(List<NativeResponse> nativeAdDataList) {
            // Only the first response of a non-empty list is kept. An empty or null list changes
            // nothing, so a waiting show stays pending.
            if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
                mNativeAdDataTemp = nativeAdDataList.get(0);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.READY_AD, 0,
                        "native ad ready.", AdType.NATIVE, mEventType, mIsReward);
                if (!mCache) {
                    // mCache is set back before showing, so the refill posted from show() and any
                    // later cache load only store their ads.
                    mCache = true;
                    show();
                }
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // A failed load ends any waiting show, and nothing is retried here.
            mCache = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 0,
                    "native ad error:" + "code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg(),
                    AdType.NATIVE, mEventType, mIsReward);
        }
    }
}
