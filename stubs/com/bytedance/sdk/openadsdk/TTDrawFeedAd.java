package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangolin (openadsdk) SDK's draw (full-screen video feed) ad, which no registry serves. */
public interface TTDrawFeedAd extends TTFeedAd {
}
