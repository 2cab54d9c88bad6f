package com.bytedance.msdk.api.v2.ad.draw;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMDrawAdListener, which no registry serves: a shown draw ad's events (those of a feed ad). */
public interface GMDrawAdListener extends GMNativeAdListener {
}
