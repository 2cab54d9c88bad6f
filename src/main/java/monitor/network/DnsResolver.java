package monitor.network;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers the addresses each host resolved to, so that a later failed lookup can fall back on them. */
public final class DnsResolver {
    public static final Map<String, List<InetAddress>> resolved = new ConcurrentHashMap<>();

    private DnsResolver() {
    }

    /** Records the addresses found for host (under key) and returns them with any known before. */
    public static List<InetAddress> mergeAddresses(String key, String host, List<InetAddress> addresses) {
        LinkedHashSet<InetAddress> merged = new LinkedHashSet<>();
        if (addresses != null) merged.addAll(addresses);
        List<InetAddress> known = resolved.get(host);
        if (!merged.isEmpty()) {
            resolved.put(key, Collections.unmodifiableList(new ArrayList<>(merged)));
        }
        if (known != null) merged.addAll(known);
        return new ArrayList<>(merged);
    }

    public static List<InetAddress> lookupFallback(String host) {
        List<InetAddress> known = resolved.get(host);
        return known == null ? Collections.<InetAddress>emptyList() : known;
    }
}
