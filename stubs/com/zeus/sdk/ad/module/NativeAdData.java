package com.zeus.sdk.ad.module;

import android.graphics.Bitmap;

import com.zeus.sdk.ad.base.NativeType;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry): a native ad
 * handed to the game, which renders it and reads the fields back.
 */
public class NativeAdData {

    private String mAdIconUrl;
    private Bitmap mAdLogoBitmap;
    private String mAdImgUrl;
    private String mAdTitle;
    private String mAdDesc;
    private String mAdClickBtnText;
    private NativeType mAdType;

    public String getAdIconUrl() {
        return mAdIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        mAdIconUrl = adIconUrl;
    }

    public Bitmap getAdLogoBitmap() {
        return mAdLogoBitmap;
    }

    public void setAdLogoBitmap(Bitmap adLogoBitmap) {
        mAdLogoBitmap = adLogoBitmap;
    }

    public String getAdImgUrl() {
        return mAdImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        mAdImgUrl = adImgUrl;
    }

    public String getAdTitle() {
        return mAdTitle;
    }

    public void setAdTitle(String adTitle) {
        mAdTitle = adTitle;
    }

    public String getAdDesc() {
        return mAdDesc;
    }

    public void setAdDesc(String adDesc) {
        mAdDesc = adDesc;
    }

    public String getAdClickBtnText() {
        return mAdClickBtnText;
    }

    public void setAdClickBtnText(String adClickBtnText) {
        mAdClickBtnText = adClickBtnText;
    }

    public NativeType getAdType() {
        return mAdType;
    }

    public void setAdType(NativeType adType) {
        mAdType = adType;
    }

    @Override
    public String toString() {
        return "NativeAdData{adType=" + mAdType + ", adTitle=" + mAdTitle + ", adDesc=" + mAdDesc
                + ", adClickBtnText=" + mAdClickBtnText + ", adIconUrl=" + mAdIconUrl
                + ", adImgUrl=" + mAdImgUrl + ", adLogoBitmap=" + mAdLogoBitmap + "}";
    }
}
