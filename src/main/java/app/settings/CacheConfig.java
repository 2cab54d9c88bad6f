package app.settings;

import android.content.Context;

import app.config.cloud.LegacyCloudConfig;

/** The cloud switch of the ad cache: whether loaded ads may be kept for later requests. */
public class CacheConfig extends LegacyCloudConfig {
    public static volatile CacheConfig instance;

    public CacheConfig(Context context) {
        super(context, "ad_cache.prop");
    }

    public static CacheConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheConfig.class) {
                if (instance == null) {
                    instance = new CacheConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isCacheEnabled() {
        return getInt("enabled", 1) == 1;
    }
}
