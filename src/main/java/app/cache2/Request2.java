package app.cache2;

import java.util.List;

import core.ads.module.event.AdStrategyEvent;

/**
 * A request for the ad strategies of some placements (its keys), by type, from the memory cache, the strategy
 * database or the strategy server (url): required drops a cached strategy that has not expired, forced marks one
 * kept for a refresh, and a cache-only request never goes to the server.
 */
public class Request2 extends AdStrategyEvent {
    public final List<String> keys;
    public final String url;
    public final String type;
    public boolean required;
    public boolean cacheOnly;
    public boolean forced;

    public Request2(String placementId, String source, long requestTime, List<String> keys, String url, String type) {
        super(placementId, source, requestTime);
        this.keys = keys;
        this.url = url;
        this.type = type;
    }

    public List<String> getKeys() {
        return keys;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return getRequestTime();
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }
}
