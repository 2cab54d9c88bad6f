package sdk.ads.core.app;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad layer's record of where its ad requests come from: for each ad id, the place (source key)
 * that last asked for it and the kind of ad asked for ("N": native).
 */
public final class AppConfig {
    public static final Map<String, String> requestSources = new HashMap<>();
    public static final Map<String, String> requestKinds = new HashMap<>();

    public static void recordAdRequest(String source, String adId, String kind) {
        requestSources.put(adId, source);
        requestKinds.put(adId, kind);
    }
}
