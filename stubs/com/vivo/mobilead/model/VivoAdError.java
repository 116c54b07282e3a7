package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): why a banner or an interstitial
 * failed.
 */
public class VivoAdError {

    private final int mErrorCode;
    private final String mErrorMsg;

    public VivoAdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + mErrorCode + ", msg=" + mErrorMsg + "}";
    }
}
