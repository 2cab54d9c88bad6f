package core.ads.module.event;

import java.util.Collections;
import java.util.List;

/**
 * One request of the ad strategy: the placement it asks for, the source (network) that answers it and
 * when it was made. The strategy database's log (org.lorvaria.mediation.am.db.DBLogRecord) reports it and
 * its queries (Specification) are made for it.
 */
public class AdStrategyEvent {
    private final String placementId;
    private final String source;
    private final Long requestTime;

    public AdStrategyEvent(String placementId, String source, long requestTime) {
        this.placementId = placementId;
        this.source = source;
        this.requestTime = requestTime;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSource() {
        return source;
    }

    public Long getRequestTime() {
        return requestTime;
    }

    /** The placements whose strategies the request asks for (the stored rows are keyed by them). */
    public List<String> getKeys() {
        return Collections.singletonList(placementId);
    }
}
