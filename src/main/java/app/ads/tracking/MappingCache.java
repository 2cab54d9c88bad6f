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
