package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/** Stand-in for Google Mobile Ads' (AdMob's) native ad options, which no package registry here serves. */
public final class NativeAdOptions {
    final VideoOptions videoOptions;
    final boolean returnUrlsForImageAssets;

    NativeAdOptions(VideoOptions videoOptions, boolean returnUrlsForImageAssets) {
        this.videoOptions = videoOptions;
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
    }

    public static final class Builder {
        private VideoOptions videoOptions;
        private boolean returnUrlsForImageAssets;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            this.returnUrlsForImageAssets = returnUrls;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(videoOptions, returnUrlsForImageAssets);
        }
    }
}
