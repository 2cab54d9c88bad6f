package com.ads.core.base.cache;

import android.content.Context;

import app.ad.cache.memory.SingletonMemoryCache;
import app.model.Session;

/**
 * The ad strategies the app keeps in memory (SingletonMemoryCache, where the strategy
 * server's answers are kept by placement): one is handed out while it is fresh.
 */
public final class MemoryItem {

    /** The strategy kept for the placement (type), if still fresh; url is the strategy server it came from. */
    public static Session peek(String url, String type) {
        return fresh(type);
    }

    /** The strategy kept under the key (one the app used before for the placement), if still fresh. */
    public static Session get(Context context, String url, String key, long now, String type) {
        return fresh(key);
    }

    private static Session fresh(String key) {
        Session session = key == null ? null : SingletonMemoryCache.getInstance().cache.get(key);
        return session != null && session.isFresh() ? session : null;
    }
}
