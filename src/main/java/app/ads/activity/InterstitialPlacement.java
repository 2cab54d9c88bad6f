package app.ads.activity;

import ads.loader.AdInfo;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

// 继承自 AdInfo
public final class InterstitialPlacement extends AdInfo {

    // 适配 AdInfo 的 5 参数构造
    public InterstitialPlacement(
        String str,
        String str2,
        String str3,
        long j,
        Long l
    ) {
        // 匹配 AdInfo(String, String, String, long, Long)
        super(str, str2, str3, j, l);
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(str2, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(str3, StringDecoder.decode(""));
    }
}
