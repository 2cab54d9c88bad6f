/*
 * Reads per-source and global ad limits from cloud-configured values stored under PREFIX and
 * always returns at least 1. When the feature flag is off, both per-tag getters return 1. When it
 * is on, a global value above 1 replaces the per-tag value. getBlockLimit pairs with
 * getDefaultLimit, and getAdLimit pairs with getDailyLimit.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;

import app.config.cloud.LegacyCloudConfig;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class AdPrefs extends LegacyCloudConfig {
    private static final String GROUP_NAME = StringDecoder.decode("");
    public static final String DAILY_LIMIT_KEY = StringDecoder.decode("");
    public static final String LIMIT_KEY = StringDecoder.decode("");
    public static final String ENABLED_KEY = StringDecoder.decode("");
    private static final String PREFIX = StringDecoder.decode("");
    public static final String AD_LIMIT_SUFFIX = StringDecoder.decode("");
    public static final String BLOCK_LIMIT_SUFFIX = StringDecoder.decode("");

    public static AdPrefs instance;

    public AdPrefs(Context context) {
        super(context, PREFIX);
    }

    public static AdPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (AdPrefs.class) {
                if (instance == null) {
                    instance = new AdPrefs(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Per-tag 3 with global 5 gives 5; per-tag 3 with global 1 gives 3; per-tag 0 with global 1
     * gives 1. The key is sourceTag followed by BLOCK_LIMIT_SUFFIX, so a null tag produces the
     * text "null" before the suffix.
     */
    public int getBlockLimit(String sourceTag) {
        int limit = 1;
        if (isEnabled()) {
            limit = getInt(sourceTag + BLOCK_LIMIT_SUFFIX, 1);
            if (limit <= 0) {
                limit = 1;
            }

            int defaultLimit = getDefaultLimit();
            if (defaultLimit > 1) {
                limit = defaultLimit;
            }
        }
        return limit;
    }

    /**
     * Follows the same rule as getBlockLimit, but is keyed on AD_LIMIT_SUFFIX and overridden by
     * getDailyLimit.
     */
    public int getAdLimit(String sourceTag) {
        int limit = 1;
        if (isEnabled()) {
            limit = getInt(sourceTag + AD_LIMIT_SUFFIX, 1);
            if (limit <= 0) {
                limit = 1;
            }

            int defaultLimit = getDailyLimit();
            if (defaultLimit > 1) {
                limit = defaultLimit;
            }
        }
        return limit;
    }

    /**
     * A stored value of zero or below collapses to 1, so callers never receive a non-positive
     * limit.
     */
    public final int getDailyLimit() {
        int dailyLimit = getInt(DAILY_LIMIT_KEY, 1);
        return dailyLimit > 0 ? dailyLimit : 1;
    }

    public final int getDefaultLimit() {
        int defaultLimit = getInt(LIMIT_KEY, 1);
        return defaultLimit > 0 ? defaultLimit : 1;
    }

    public boolean isEnabled() {
        return getInt(ENABLED_KEY, 0) == 1;
    }
}
