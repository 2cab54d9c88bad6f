/*
 * Renders a map as a debugging string and tests maps for null or emptiness. A null or empty map
 * gives a fixed decoded text without iterating; otherwise the output starts with a decoded prefix,
 * appends each entry's own toString in the map's iteration order with a decoded separator between
 * neighbours, and ends with '}'.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.link.route.deeplink.StringDecoder;

import java.util.Iterator;
import java.util.Map;

/**
 * Convenience methods for dealing with {@link Map}s.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class MapUtils {
    /**
     * Returns a stringified representation of a map, useful for debugging.
     */
    @NonNull
    public static String mapToString(@Nullable Map<?, ?> map) {
        if (isNullOrEmpty(map)) {
            return StringDecoder.decode("Ghc=");
        }

        Iterator<?> iterator = map.entrySet().iterator();
        StringBuilder sb = new StringBuilder(StringDecoder.decode("Gg=="));
        // first is true only on the first pass, so the separator goes before every entry but the
        // first: three entries give entry, separator, entry, separator, entry.
        for (boolean first = true; iterator.hasNext(); first = false) {
            if (!first) {
                sb.append(StringDecoder.decode("TUo="));
            }
            Object entry = iterator.next();
            sb.append(entry);
        }

        return sb.append('}').toString();
    }

    public static boolean isNullOrEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
