/*
 * Turns a JSON array of key-value pairs, stored as one string setting, into a lookup map, gated by
 * an integer switch. getText parses lazily the first time it finds the cache empty and afterwards
 * answers from the cache.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import app.config.cloud.LegacyCloudConfig;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class TextConfig extends LegacyCloudConfig {
    public static final String dataKey;
    public static final String enabledKey;

    /**
     * Stays null until parseData sees non-empty data, and it is never cleared, so once filled,
     * later changes to the stored setting are not seen.
     */
    public HashMap<String, String> cache;
    public static TextConfig instance;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        dataKey = StringDecoder.decode("");
        enabledKey = StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public TextConfig(Context context) {
        super(context, StringDecoder.decode(""));
    }

    public static TextConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (TextConfig.class) {
                if (instance == null) {
                    instance = new TextConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getText(String key) {
        // The switch is checked on every call, so turning it off returns null even when cached
        // data exists.
        if (!isEnabled()) {
            return null;
        }

        if (cache == null || cache.size() <= 0) {
            // Because parsing is retried whenever the cache is empty, setting data that is absent
            // gets re-read on every call.
            parseData();
        }

        if (cache == null || cache.size() <= 0) {
            // A null result means either no data at all or a key that isn't present.
            return null;
        }
        return cache.get(key);
    }

    public boolean isEnabled() {
        return getIntSetting(enabledKey, 0) == 1;
    }

    public final String getRawData() {
        return getStringSetting(dataKey, "");
    }

    // Parses a JSON array of [key, value] pairs into the cache
    public final synchronized void parseData() {
        try {
            String data = getRawData();
            if (TextUtils.isEmpty(data)) {
                return;
            }

            if (cache == null) {
                // The map is created only once there is non-empty data to parse.
                cache = new HashMap<>();
            }
            final JSONArray kvs = new JSONArray(data);
            // Input [["a","1"],["b","2"]] gives a→1 and b→2, and a repeated key keeps its last
            // value. A pair with fewer than two elements throws, which stops the loop but keeps
            // the pairs already added.
            for (int k = 0; k < kvs.length(); k++) {
                final JSONArray kv = kvs.getJSONArray(k);
                final String key = kv.getString(0);
                final String value = kv.getString(1);
                cache.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
