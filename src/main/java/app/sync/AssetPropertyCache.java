package app.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import app.analytics3.AppUtils;
import app.cache.base.CloudSyncManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.text.StringsKt;

// In-memory caches for config values and for .prop asset files.
public final class AssetPropertyCache {
    public static final AssetPropertyCache INSTANCE = new AssetPropertyCache();
    public static final LruCache<String, String> valueCache = new LruCache<>(500);
    public static final LruCache<String, Properties> propertiesCache = new LruCache<String, Properties>(500) {
        @Override
        public final int sizeOf(String key, Properties value) {
            return value.size();
        }
    };
    public static final CopyOnWriteArraySet<String> missingKeys = new CopyOnWriteArraySet<>();
    public static final HashSet<String> failedFiles = new HashSet<>();

    static {
        // Created and discarded; only flushHandler receives counts.
        new CountFlushHandler() {
            @Override
            public final void flush(java.util.HashMap<String, Integer> batch) {
                CloudSyncManager.reportCounts(batch);
            }
        };
    }

    /** Counts reads per .prop file and hands the batches to CloudSyncManager. */
    public static final CountFlushHandler flushHandler = new CountFlushHandler() {
        @Override
        public final void flush(java.util.HashMap<String, Integer> batch) {
            CloudSyncManager.saveCounts(batch);
        }
    };

    public final static int getIntProperty(String fileName, String key, int defaultValue) {
        String result = getProperty(fileName, key, String.valueOf(defaultValue));
        if (result != null) {
            try {
                return Integer.parseInt(result);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public final static void loadFile(String fileName) {
        Properties props = loadProperties(fileName);
        if (props != null) {
            propertiesCache.put(fileName, props);
        }
    }

    public final static String getProperty(String fileName, String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        } else if (!StringsKt.endsWith(fileName, ".prop", false)) {
            return defaultValue;
        }
        if (failedFiles.contains(fileName)) {
            return defaultValue;
        } else if (TextUtils.isEmpty(fileName)) {
            return defaultValue;
        }
        Properties props = propertiesCache.get(fileName);
        if (props == null && (props = loadProperties(fileName)) != null) {
            propertiesCache.put(fileName, props);
        }
        if (props != null) {
            flushHandler.increment(fileName);
            return props.getProperty(key, defaultValue);
        } else {
            failedFiles.add(fileName);
        }
        return defaultValue;
    }

    public final static void updateKeys(Map<String, String> updated) {
        Map<String, String> cached = AssetPropertyCache.valueCache.snapshot();
        for (Map.Entry<String, String> entry : updated.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (cached.containsKey(key)) {
                AssetPropertyCache.valueCache.put(key, value);
            }
            missingKeys.remove(key);
        }
    }

    public final static void removeKeys(Set<String> keys) {
        for (String key : keys) {
            valueCache.remove(key);
        }
    }

    public final static long getLong(String key, long defaultValue) {
        try {
            String result = getValue(key, String.valueOf(defaultValue));
            if (result != null) {
                defaultValue = Long.parseLong(result);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public final static String getValue(String key, String defaultValue) {
        if (missingKeys.contains(key)) {
            return defaultValue;
        } else if (TextUtils.isEmpty(key)) {
            return defaultValue;
        } else {
            String cached = valueCache.get(key);
            if (cached == null && (cached = readCachedValue(key)) != null) {
                valueCache.put(key, cached);
            }
            ApiClient2.recordAccess(key);
            if (cached != null) {
                return cached;
            }
            return defaultValue;
        }
    }

    /**
     * Reads a stored value for the key.
     *
     * @return the stored value, or null if the key is excluded or has none.
     */
    public static String readCachedValue(String key) {
        if (ApiClient2.isExcluded(key)) {
            return null;
        }
        String cached = CacheStore.getCached(key);
        if (cached != null) {
            return cached;
        }
        // Remember the key so later lookups skip it.
        missingKeys.add(key);
        return null;
    }

    public final static void cacheAll(List<LambdaBase> records) {
        for (LambdaBase record : records) {
            AssetPropertyCache.valueCache.put(record.key, record.value);
        }
    }

    public final static void removeAll(ArrayList<LambdaBase> removedItems) {
        for (LambdaBase record : removedItems) {
            valueCache.remove(record.key);
            missingKeys.remove(record.key);
        }
    }

    public final static void putValues(Map<String, String> values) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            valueCache.put(key, value);
            missingKeys.remove(key);
        }
    }

    public final static void loadAll() {
        for (String file : CacheStore.getCachedKeys()) {
            loadFile(file);
        }
    }

    public static int getIntValue(String fileName, int defaultValue) {
        try {
            String byProperty = getValue(fileName, String.valueOf(defaultValue));
            if (TextUtils.isEmpty(byProperty)) {
                return defaultValue;
            }
            return Integer.parseInt(byProperty);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLongProperty(String fileName, String key, long defaultValue) {
        String result = getProperty(fileName, key, String.valueOf(defaultValue));
        if (result != null) {
            try {
                return Long.parseLong(result);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static Properties loadProperties(String fileName) {
        Context context = AppUtils.getContext();
        try {
            if (context == null) {
                return null;
            }
            InputStream inputStream = BaseDialogFragment.openAsset(context, fileName);
            if (inputStream == null) {
                return null;
            }
            Properties props = new Properties();
            BOMInputStream bOMInputStream = new BOMInputStream(inputStream);
            bOMInputStream.skipBom();
            props.load(new InputStreamReader(bOMInputStream, "utf8"));
            bOMInputStream.close();
            return props;
        } catch (Exception e) {
            return null;
        }
    }

    // Collects counts on the main looper and passes them to flush() in batches.
    public abstract static class CountFlushHandler extends Handler {
        public static final long FLUSH_DELAY_MS = 300000;
        public final ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();

        public abstract void flush(java.util.HashMap<String, Integer> batch);

        public CountFlushHandler() {
            super(Looper.getMainLooper());
        }

        // Flushes at once when 50 entries are pending, otherwise after FLUSH_DELAY_MS.
        public final void increment(String module) {
            ConcurrentHashMap<String, Integer> concurrentMap = this.counts;
            Integer currentCount = concurrentMap.get(module);
            if (currentCount == null) {
                concurrentMap.put(module, 1);
            } else {
                concurrentMap.put(module, currentCount + 1);
            }
            if (concurrentMap.size() >= 50) {
                removeMessages(2);
                sendMessageAtFrontOfQueue(obtainMessage(2));
            } else {
                removeMessages(2);
                sendEmptyMessageDelayed(2, FLUSH_DELAY_MS);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            if (msg.what == 2 && !this.counts.isEmpty()) {
                HashMap<String, Integer> flushCopy = new java.util.HashMap<>(this.counts);
                flush(flushCopy);
                this.counts.clear();
            }
        }
    }
}
