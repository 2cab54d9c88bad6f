package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangolin (openadsdk) SDK's TTSplashAd, which no registry serves: only named by the ad crawler (AdvertiserCrawlers), which reads a loaded ad's record from it; no such ad loads here. */
public interface TTSplashAd {
}
