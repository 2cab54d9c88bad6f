package ads.loader;

/**
 * A request of the GroMore-direct loaders: the placement (id), the network's unit (logId), the ad type
 * (sdkVersion), when it was made (version, elapsed realtime) and its time-out in milliseconds (none when null).
 */
public class AdInfo {
    public final String id;
    public final String logId;
    public final String sdkVersion;
    public final long version;
    public final Long timeoutSeconds;

    public AdInfo(String id, String logId, String sdkVersion, long version, Long timeoutSeconds) {
        this.id = id;
        this.logId = logId;
        this.sdkVersion = sdkVersion;
        this.version = version;
        this.timeoutSeconds = timeoutSeconds;
    }

    public String getPlacementId() {
        return id;
    }

    public final String getUnitId() {
        return logId;
    }

    public final String getAdType() {
        return sdkVersion;
    }

    public final long getTimestamp() {
        return version;
    }

    public final Long getTimeout() {
        return timeoutSeconds;
    }

    /** Loaded ads wait in the loader's pool under their unit. */
    public final Object getPoolKey() {
        return logId;
    }
}
