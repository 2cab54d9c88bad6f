package app.ads.tracking;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad networks that started: each network's source tag, the tag its placement json is parsed
 * under, and its adapter class.
 */
public final class MappingCache {
    public static final Map<String, String> parseTags = new ConcurrentHashMap<>();
    public static final Map<String, String> adapterClasses = new ConcurrentHashMap<>();

    /** The tag a network's placement json is parsed under, by the network's source tag (a strategy entry's label). */
    public static String toKey(String sourceTag) {
        return sourceTag == null ? null : parseTags.get(sourceTag);
    }

    /** The adapter class of the network whose placement json is parsed under the tag. */
    public static String toUrl(String parseTag) {
        for (Map.Entry<String, String> entry : parseTags.entrySet()) {
            if (entry.getValue().equals(parseTag)) {
                return adapterClasses.get(entry.getKey());
            }
        }
        return null;
    }

    public static void register(Context context, String sourceTag, String parseTag, String className) {
        if (sourceTag == null) {
            return;
        }
        if (parseTag != null) {
            parseTags.put(sourceTag, parseTag);
        }
        if (className != null) {
            adapterClasses.put(sourceTag, className);
        }
    }
}
