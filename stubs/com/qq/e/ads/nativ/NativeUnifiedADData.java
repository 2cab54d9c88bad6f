package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT (Tencent ads) SDK's NativeUnifiedADData (its self-rendered feed ad), which no package registry serves: only named by the
 * ad crawler (AdvertiserCrawlers), which reads a loaded ad's record from it; no such ad loads here.
 */
public class NativeUnifiedADData {
    private NativeUnifiedADData() {
    }
}
