package com.bytedance.msdk.api.v2.ad.draw;

import com.bytedance.msdk.api.AdError;

import java.util.List;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMDrawAdLoadCallback, which no registry serves: a draw-ad load's answer. */
public interface GMDrawAdLoadCallback {
    void onAdLoadSuccess(List<GMDrawAd> ads);

    void onAdLoadFail(AdError error);
}
