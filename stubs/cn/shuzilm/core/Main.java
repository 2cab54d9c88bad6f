// Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core.Main), which no registry serves.
// No device-id service runs here: values set are kept, and no query id is ever issued.
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Main {
    private static final Map<String, String> data = new HashMap<>();
    private static final Map<String, String> config = new HashMap<>();

    private Main() {
    }

    public static synchronized void init(Context context, String apiKey) {
    }

    public static synchronized int setData(String key, String value) {
        data.put(key, value);
        return 0;
    }

    public static synchronized void setConfig(String key, String value) {
        config.put(key, value);
    }

    public static Map onEvent(Context context, String data, String tag, int mode, Listener listener) {
        return null;
    }

    public static Map getQueryID(Context context, String data, String query, int tag, Listener listener) {
        return null;
    }

    public static String getQueryID(Context context, String data, String query) {
        return null;
    }
}
