package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): one ad from its list; exposure and
 * click reports are logged as the SDK would send them.
 */
public class NativeResponse {

    private static final String TAG = "NativeResponse";

    private final String mTitle;
    private final String mDesc;
    private final String mIconUrl;
    private final String mImgUrl;
    private final int mAdType;
    private final int mAppStatus;
    private final Bitmap mAdLogo;

    public NativeResponse(String title, String desc, String iconUrl, String imgUrl, int adType, int appStatus) {
        mTitle = title;
        mDesc = desc;
        mIconUrl = iconUrl;
        mImgUrl = imgUrl;
        mAdType = adType;
        mAppStatus = appStatus;
        mAdLogo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        mAdLogo.eraseColor(Color.GRAY);
    }

    public int getAdType() {
        return mAdType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public Bitmap getAdLogo() {
        return mAdLogo;
    }

    public int getAPPStatus() {
        return mAppStatus;
    }

    public void onExposured(View view) {
        Log.i(TAG, "exposure reported: " + mTitle);
    }

    public void onClicked(View view) {
        Log.i(TAG, "click reported: " + mTitle);
    }
}
