package sync;

import android.content.Context;

import app.analytics3.AppUtils;

/** Settings of the cloud sync kept on the device (the product key stored for the config server). */
public final class KeyValueStore {
    public static final KeyValueStore INSTANCE = new KeyValueStore();

    private KeyValueStore() {
    }

    public String getString(String key, String defaultValue) {
        return AppUtils.getContext().getSharedPreferences("cloud_sync_kv", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
