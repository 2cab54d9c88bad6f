package app.ads.splash2;

import ads.loader.AdInfo;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

// 继承自 AdInfo
public class AdPlacement extends AdInfo {

    // AdInfo 构造方法定义: (String, String, String, long, Long)
    public AdPlacement(
        String str,
        String str2,
        String str3,
        long j,
        Long l
    ) {
        super(str, str2, str3, j, l);
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(str2, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(str3, StringDecoder.decode(""));
    }
}
