/*
 * Exposes an on/off flag and an interval in seconds, both read from the registered property store
 * gallery_jm.prop through one shared instance.
 */
package app.config8;

import android.content.Context;

import app.config.cloud.RegisteredConfig;

public class GalleryConfigStore extends RegisteredConfig {
    public volatile static GalleryConfigStore instance;

    public static GalleryConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (GalleryConfigStore.class) {
                if (instance == null) {
                    instance = new GalleryConfigStore(context);
                }
            }
        }
        return instance;
    }

    public GalleryConfigStore(Context context) {
        super(context, "gallery_jm.prop");
    }

    public boolean isEnabled() {
        // Only a stored value of exactly 1 counts as enabled, and a missing key falls back to 1,
        // so the default is on.
        return getInt("enable", 1) == 1;
    }

    public int getTimeIntervalSeconds() {
        return getInt("time_interval_seconds", 180);
    }
}
