/*
 * Extends ContainerConfig with a size descriptor held in slot; the other five constructor
 * arguments pass unchanged to the superclass, and the object never changes after construction.
 */
package ad.mediation.config;

import app.ad.container.ContainerConfig;
import kotlin.jvm.internal.Intrinsics;
import app.link.route.deeplink.StringDecoder;

public final class AdEventCallback extends ContainerConfig {

    public final ProgressRequestBody slot;

    public AdEventCallback(ProgressRequestBody slot, String id, String logId, String sdkVersion, long version, Long timeoutSeconds) {
        super(id, logId, sdkVersion, version, timeoutSeconds);
        // These null checks run only after the superclass constructor has already received the
        // values; timeoutSeconds is a nullable Long and is not checked.
        Intrinsics.checkNotNullParameter(slot, StringDecoder.decode("Eh5AOQg="));
        Intrinsics.checkNotNullParameter(id, StringDecoder.decode("Eg9KJgQOBHAx"));
        Intrinsics.checkNotNullParameter(logId, StringDecoder.decode("AAd4MT0OGXAx"));
        Intrinsics.checkNotNullParameter(sdkVersion, StringDecoder.decode("FQJQJwkxC0shFCwPXTwMFQNWOywFOlYmJAU="));
        this.slot = slot;
    }

    public final ProgressRequestBody getSlot() {
        return this.slot;
    }
}
