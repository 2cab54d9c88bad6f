package ad.view.guard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ads.mediation.core.base.cache.Builder;

/** The native ads a source loaded beyond the one it was asked for, by unit and placement. */
public final class RewardedCache {
    private static final RewardedCache INSTANCE = new RewardedCache();
    private final ConcurrentHashMap<String, List<Builder>> entries = new ConcurrentHashMap<>();

    public static RewardedCache getInstance() {
        return INSTANCE;
    }

    public void put(String unitId, String placementId, Builder entry) {
        List<Builder> list = entries.get(unitId + "/" + placementId);
        if (list == null) {
            list = new ArrayList<>();
            entries.put(unitId + "/" + placementId, list);
        }
        list.add(entry);
    }
}
