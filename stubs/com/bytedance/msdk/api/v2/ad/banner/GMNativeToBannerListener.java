package com.bytedance.msdk.api.v2.ad.banner;

import android.view.View;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMNativeToBannerListener, which no registry serves: the app draws a banner slot's native ad in its own view. */
public interface GMNativeToBannerListener {
    View getGMBannerViewFromNativeAd(GMNativeAdInfo nativeAdInfo);
}
