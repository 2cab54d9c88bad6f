package com.qq.e.ads.rewardvideo;

/**
 * Stand-in for the GDT (Tencent ads) SDK's RewardVideoAD (its reward video), which no package registry serves: only named by the
 * ad crawler (AdvertiserCrawlers), which reads a loaded ad's record from it; no such ad loads here.
 */
public class RewardVideoAD {
    private RewardVideoAD() {
    }
}
