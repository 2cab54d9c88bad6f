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

    public PrefsStore(Context context) {
        super(context, StringDecoder.decode(""));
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
