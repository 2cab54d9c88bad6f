package com.bytedance.msdk.api.v2.ad.draw;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMDrawExpressAdListener, which no registry serves: a rendered draw ad's events (those of a feed ad). */
public interface GMDrawExpressAdListener extends GMNativeExpressAdListener, GMDrawAdListener {
}
