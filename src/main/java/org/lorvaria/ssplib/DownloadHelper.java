package org.lorvaria.ssplib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the listeners that the ad library's pages look up by key (they cannot go through an Intent). */
public final class DownloadHelper {
    private static final Map<String, IDownLoadPopListener> LISTENERS = new ConcurrentHashMap<>();

    public static void putListener(String key, IDownLoadPopListener listener) {
        if (listener == null) {
            LISTENERS.remove(key);
        } else {
            LISTENERS.put(key, listener);
        }
    }

    public static IDownLoadPopListener getListener(String key) {
        return LISTENERS.get(key);
    }

    private DownloadHelper() {
    }
}
