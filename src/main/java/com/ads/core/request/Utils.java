package com.ads.core.request;

import java.util.Map;

import app.ad.cache.memory.SingletonMemoryCache;
import app.ads.splash.AdLoadConfig;
import app.cache2.Request2;
import app.config6.ConfigListener;
import app.model.Session;

/**
 * The strategy request: the strategies of the request's placements that the memory cache keeps
 * (MemoryCache.getSessions, which marks a kept one for refresh); none kept is NOT_FOUND. The strategy
 * server's own answer is read by ApiResponseParser (flatbuffer protocol, hidden keys), which is not in the build.
 */
public final class Utils {

    public static void fetch(Request2 request, ConfigListener listener) {
        Map<String, Session> sessions = SingletonMemoryCache.getInstance().getSessions(request);
        if (sessions.isEmpty()) {
            listener.onConfigLoaded(AdLoadConfig.NOT_FOUND);
        } else {
            listener.onSessionsLoaded(sessions);
        }
    }
}
