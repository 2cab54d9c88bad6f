package com.qq.e.ads.splash;

/**
 * Stand-in for the GDT (Tencent ads) SDK's SplashAD (its splash ad), which no package registry serves: only named by the
 * ad crawler (AdvertiserCrawlers), which reads a loaded ad's record from it; no such ad loads here.
 */
public class SplashAD {
    private SplashAD() {
    }
}
