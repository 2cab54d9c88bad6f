/*
 * Final placement type for ActivityLoader. It hands its five values to AdInfo, then rejects a null
 * id, logId or sdkVersion; timeoutSeconds may be null.
 */
package app.ads.activity;

import ads.loader.AdInfo;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

// 继承自 AdInfo
public final class InterstitialPlacement extends AdInfo {

    // 适配 AdInfo 的 5 参数构造
    public InterstitialPlacement(
        String id,
        String logId,
        String sdkVersion,
        long version,
        Long timeoutSeconds
    ) {
        // 匹配 AdInfo(String, String, String, long, Long)
        super(id, logId, sdkVersion, version, timeoutSeconds);
        // These checks run after the superclass constructor, so AdInfo receives the arguments
        // before any null is rejected.
        Intrinsics.checkNotNullParameter(id, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(logId, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(sdkVersion, StringDecoder.decode(""));
    }
}
