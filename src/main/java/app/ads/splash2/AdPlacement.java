/*
 * Non-final placement type that bounds SplashLoader's type parameter. It forwards five values to
 * AdInfo and afterwards rejects a null id, logId or sdkVersion, leaving timeoutSeconds nullable.
 */
package app.ads.splash2;

import ads.loader.AdInfo;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

// 继承自 AdInfo
public class AdPlacement extends AdInfo {

    // AdInfo 构造方法定义: (String, String, String, long, Long)
    public AdPlacement(
        String id,
        String logId,
        String sdkVersion,
        long version,
        Long timeoutSeconds
    ) {
        super(id, logId, sdkVersion, version, timeoutSeconds);
        Intrinsics.checkNotNullParameter(id, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(logId, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(sdkVersion, StringDecoder.decode(""));
    }
}
