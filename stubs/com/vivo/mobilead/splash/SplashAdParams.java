package com.vivo.mobilead.splash;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): what a splash shows.
 */
public class SplashAdParams {

    private final String mTitle;
    private final String mDesc;

    private SplashAdParams(Builder builder) {
        mTitle = builder.mTitle;
        mDesc = builder.mDesc;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public static class Builder {
        private String mTitle;
        private String mDesc;

        /**
         * The stand-in answers at once, well within any timeout.
         */
        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setDesc(String desc) {
            mDesc = desc;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
