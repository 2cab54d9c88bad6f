package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ads SDK's SplashAd, which no package registry serves: only named by the ad
 * crawler (AdvertiserCrawlers), which reads a loaded ad's record from it; no such ad loads here.
 */
public class SplashAd {
    private SplashAd() {
    }
}
