/*
 * Extends AdPlacement with an optional CountingInputStream that holds a network app id and slot
 * id; the other arguments pass straight to the superclass.
 */
package ad.mediation.config;

import app.ads.splash2.AdPlacement;
import kotlin.jvm.internal.Intrinsics;
import app.link.route.deeplink.StringDecoder;

public final class AdManager extends AdPlacement {

    public final CountingInputStream requestInfo;

    public AdManager(String id, String logId, String sdkVersion, long version, CountingInputStream requestInfo, Long timeoutSeconds) {
        super(id, logId, sdkVersion, version, timeoutSeconds);
        Intrinsics.checkNotNullParameter(id, StringDecoder.decode("Eg9KJgQOBHAx"));
        Intrinsics.checkNotNullParameter(logId, StringDecoder.decode("AAd4MT0OGXAx"));
        Intrinsics.checkNotNullParameter(sdkVersion, StringDecoder.decode("FQJQJwkxC0shFCwPXTwMFQNWOywFOlYmJAU="));
        // requestInfo is not null-checked, so callers of getRequestInfo must handle null;
        // timeoutSeconds may also be null.
        this.requestInfo = requestInfo;
    }

    public final CountingInputStream getRequestInfo() {
        return this.requestInfo;
    }
}
