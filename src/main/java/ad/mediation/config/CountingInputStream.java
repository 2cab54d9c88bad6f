/*
 * Abstract base that holds a slot id and app id, which subclasses fix at construction and convert
 * into a network request-info object through createRequestInfo.
 */
package ad.mediation.config;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CountingInputStream {

    public final String slotId;

    public final String appId;

    public CountingInputStream(String slotId, String appId) {
        this.slotId = slotId;
        this.appId = appId;
    }

    public final String getSlotId() {
        return this.slotId;
    }

    public final String getAppId() {
        return this.appId;
    }

    public abstract GMNetworkRequestInfo createRequestInfo();

    /**
     * Only delegates; the marker argument is ignored.
     */
    public CountingInputStream(String slotId, String appId, DefaultConstructorMarker marker) {
        this(slotId, appId);
    }
}
