package com.bytedance.msdk.api.v2.ad.fullvideo;

import com.bytedance.msdk.api.AdError;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMFullVideoAdLoadCallback, which no registry serves: a full-screen video load's answer. */
public interface GMFullVideoAdLoadCallback {
    void onFullVideoLoadFail(AdError error);

    void onFullVideoAdLoad();

    void onFullVideoCached();
}
