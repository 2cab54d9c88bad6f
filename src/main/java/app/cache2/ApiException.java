/*
 * Reads the sessions for a builder from the process-wide memory cache only, with no network
 * access.
 */
package app.cache2;

import androidx.annotation.NonNull;

import app.ad.cache.memory.SingletonMemoryCache;
import app.model.Session;
import config.text.core.strings.StringCipher;

import java.util.Map;

public class ApiException {

    static {
        StringCipher.decrypt("");
    }

    @NonNull
    public Map<String, Session> fetch(@NonNull Builder builder) {
        return SingletonMemoryCache.getInstance().load(builder);
    }

}
