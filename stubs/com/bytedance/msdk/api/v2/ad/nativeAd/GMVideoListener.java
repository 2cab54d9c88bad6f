package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMVideoListener, which no registry serves: a video creative's playback; the placeholder ads have none. */
public interface GMVideoListener {
    void onVideoStart();

    void onVideoError(AdError error);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onProgressUpdate(long current, long duration);
}
