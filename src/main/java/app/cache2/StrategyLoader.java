/*
 * Supplies session maps along two paths. fetchResult reads the memory cache and falls back to
 * FallbackSessionSource when entries are missing, refilling memory asynchronously. resolveSessions
 * fetches over the network, may trigger a reload, and stores the result in both memory and the
 * repository. It returns the fresh data or the caller's fallback map.
 */
package app.cache2;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import app.cache.db.AdCacheRepository;
import app.ad.cache.memory.SingletonMemoryCache;
import app.ad.util.ThreadUtils;
import app.model.Session;
import config.text.core.strings.StringCipher;

import java.util.Map;

@SuppressLint("LongLogTag")
public class StrategyLoader {

    static {
        StringCipher.decrypt("");
    }

    @NonNull
    public Result fetchResult(Builder builder) {
        Result result = new Result();
        result.data = loadSessions(builder, result);
        return result;
    }

    @NonNull
    public Map<String, Session> loadSessions(@NonNull Builder builder, @NonNull Result result) {
        Map<String, Session> data = new ApiException().fetch(builder);
        // Reload when the memory cache does not hold an entry for every requested url
        if (data.isEmpty() || data.size() != builder.getUrls().size()) {
            data = new FallbackSessionSource().fetch(builder);
            result.message = StringCipher.decrypt("");
            // Runs on an IO thread, so this method returns before the memory cache is updated.
            preload(data);
        }
        return data;
    }

    public final void preload(final Map<String, Session> sessions) {
        ThreadUtils.runOnIo(new Runnable() {
            @Override
            public void run() {
                SingletonMemoryCache.getInstance().put(sessions);
            }
        });
    }

    public final void addToCache(final Map<String, Session> map) {
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Persists the sessions through the repository on a background thread, separately
                // from the in-memory copy.
                AdCacheRepository.sessions().add(map);
            }
        });
    }

    public final void store(Map<String, Session> sessions) {
        preload(sessions);
        addToCache(sessions);
    }

    @NonNull
    public Map<String, Session> resolveSessions(Builder builder, Result result, Map<String, Session> dataOnError) {
        // A failed fetch throws, and that exception propagates out of this method uncaught.
        Map<String, Session> data = new AdEventCallback().fetch(builder);
        if (builder.isForceRefresh() && data != null && data.size() > 0) {
            Session session = data.get(builder.getLastUrl());
            // Reloads only when a fallback map was supplied and the last url's session has no
            // error or a matching error code. The reload's Result is discarded; its effect is the
            // preload that loadSessions starts.
            if (dataOnError != null && session != null && (session.error == null || session.error.code.equals(StringCipher.decrypt("")))) {
                builder.needsRefresh = true;
                loadSessions(builder, new Result());
            }
        }
        // Both writes are asynchronous, so the data may not yet be cached when this method
        // returns.
        store(data);
        if (data != null && data.size() > 0) {
            result.message = StringCipher.decrypt("");
            return data;
        }
        return dataOnError;
    }

    /**
     * An inner, non-static class, so it can only be created through a StrategyLoader instance, as
     * fetchResult does.
     */
    public class Result {
        public String message = StringCipher.decrypt("");
        public Map<String, Session> data;
    }
}
