package ads.loader;

/** A placement the loaders load for: its id, log id, SDK version, config version and time-out. */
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
}
