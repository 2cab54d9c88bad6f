package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT (Tencent ads) SDK's NativeExpressADView (its express feed ad view), which no package registry serves: only named by the
 * ad crawler (AdvertiserCrawlers), which reads a loaded ad's record from it; no such ad loads here.
 */
public class NativeExpressADView {
    private NativeExpressADView() {
    }
}
