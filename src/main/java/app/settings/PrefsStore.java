package app.settings;

import android.content.Context;

import app.config.cloud.LegacyCloudConfig;
import app.link.route.deeplink.StringDecoder;

/**
 * The values the app's cloud settings keep by key (written from GroMoreInitHelper's call, as the other
 * settings here): a stored string, or "" when there is none.
 */
public class PrefsStore extends LegacyCloudConfig {
    public static volatile PrefsStore instance;
    /** The strategy loader's switches (CacheLoader): take a kept strategy before asking; peek the memory cache. */
    public final boolean enabled;
    public final boolean memoryCache;

    public PrefsStore(Context context) {
        super(context, StringDecoder.decode(""));
        enabled = getIntSetting(StringDecoder.decode(""), 0) == 1;
        memoryCache = getIntSetting(StringDecoder.decode(""), 0) == 1;
    }

    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String readString(String key) {
        return getStringSetting(key, "");
    }
}
