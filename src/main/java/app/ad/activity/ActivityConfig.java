/*
 * Passes an ad's id, slotId, adSource, expireAt and bornAt straight to AdInfo, then rejects a null
 * id, slotId or adSource; bornAt is a boxed Long and may be null.
 */
package app.ad.activity;

import ads.loader.AdInfo;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

public final class ActivityConfig extends AdInfo {
    public ActivityConfig(String id, String slotId, String adSource,
                          long expireAt, Long bornAt) {
        super(id, slotId, adSource, expireAt, bornAt);
        Intrinsics.checkNotNullParameter(id, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(slotId, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(adSource, StringDecoder.decode(""));
    }
}
