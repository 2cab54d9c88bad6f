/*
 * Holds up to 32 sessions in memory, keyed by string, and serves batch lookups for a request's
 * keys. getSessions walks the request's keys and skips misses. It lets tryEvict drop fresh
 * sessions, stamps each survivor through updateSession and returns them in a new map. putSessions
 * is the write path, and it caches only sessions that can still be served.
 */
package app.ad.cache.memory;

import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

import app.cache2.Request2;

import app.model.Session;

import app.link.route.deeplink.StringDecoder;

public abstract class MemoryCache {

    public final LruCache<String, Session> cache = new LruCache<String, Session>(32) {
        @Override
        public int sizeOf(String key, Session value) {
            // Every entry weighs 1, so the limit of 32 counts sessions, not bytes; a 33rd put
            // evicts the least recently used session.
            return 1;
        }
    };

    static {
        // decoded value is not kept
        StringDecoder.decode(
                ""
        );
    }

    /**
     * Only fresh sessions are affected. When the request is required, the session is removed and
     * true tells the caller to skip it. Otherwise the session is marked refreshed and the request
     * forced, and false keeps it in the result.
     */
    public final boolean tryEvict(String key, Session session, Request2 event) {
        if (session.isFresh()) {
            if (event.required) {
                cache.remove(key);
                return true;
            }
            session.setRefreshed(true);
            event.setForced(true);
        }
        return false;
    }

    public Map<String, Session> getSessions(Request2 event) {
        Map<String, Session> sessions = new HashMap<>();
        for (String key : event.getKeys()) {
            Session session = cache.get(key);
            if (session == null) {
                cache.remove(key);
                continue;
            }
            if (tryEvict(key, session, event)) {
                continue;
            }
            updateSession(event, session);
            sessions.put(key, session);
        }
        return sessions;
    }

    public void putSessions(Map<String, Session> sessions) {
        for (String key : sessions.keySet()) {
            Session session = sessions.get(key);
            if (session == null)
                continue;
            // A session is cached only with a positive expiry and a present, non-empty entry list;
            // for example, expiresAt 0 or an empty list is silently skipped.
            if (session.getExpiresAt() > 0 && session.getEntries().isPresent() && !session.getEntries().get().isEmpty())
                cache.put(key, session);
        }
    }

    public final void updateSession(Request2 event, Session session) {
        // Survivors take the request's timestamp, so every session returned from one call shares
        // the same last-updated time.
        session.setLastUpdated(event.getTimestamp());
        session.setSource(StringDecoder.decode(
                ""
        ));
    }
}
