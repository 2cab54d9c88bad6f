/*
 * Passes an ad's id, slotId, adSource, expireAt and bornAt to AdInfo and rejects a null id, slotId
 * or adSource. Unlike ActivityConfig it is not final, so ContainerPresenter can be given a
 * subtype.
 */
package app.ad.container;

import ads.loader.AdInfo;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

public class ContainerConfig extends AdInfo {
    public ContainerConfig(String id, String slotId, String adSource,
                           long expireAt, Long bornAt) {
        super(id, slotId, adSource, expireAt, bornAt);
        Intrinsics.checkNotNullParameter(id, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(slotId, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(adSource, StringDecoder.decode(""));
    }
}
