/*
 * Copies a LinkedHashMap into a new one in the same iteration order; the keys and values are the
 * same objects, not copies.
 */
package app.cartoon.filter.download;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtilsKt {

    public static final <K, V>LinkedHashMap<K, V> copyToLinkedHashMap(LinkedHashMap<K, V> map) {
        LinkedHashMap<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> it : map.entrySet()) {

            Map.Entry<K, V> entry = it;
            result.put(entry.getKey(), entry.getValue());

        }
        return result;
    }
}
