/*
 * Static registry, shared across the process, that maps ad position ids to CompositeAd instances.
 */
package ad.core.cache;

import java.util.HashMap;

public class ListenerRegistry {
    public static HashMap<String, CompositeAd> listeners = new HashMap<>();

    /**
     * Removes and returns the entry, so a second take for the same id yields null.
     */
    public static CompositeAd take(String adPositionId) {
        return listeners.remove(adPositionId);
    }

    public static void register(String adPositionId, CompositeAd listener) {
        listeners.put(adPositionId, listener);
    }

    /**
     * Keeps the entry registered but detaches its event listener, and ignores unknown ids.
     */
    public static void clearEventListener(String adPositionId) {
        if (listeners.containsKey(adPositionId)) {
            listeners.get(adPositionId).setEventListener(null);
        }
    }

    public static void remove(String adPositionId) {
        listeners.remove(adPositionId);
    }
}
