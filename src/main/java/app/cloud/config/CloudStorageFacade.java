/*
 * Gives the app static entry points for cloud-synced files and settings. Every static method
 * forwards to the single Delegate in delegate. The Delegate resolves files through FileUtils,
 * using the context from AppUtils on each call, and reads settings or registers listeners through
 * CloudSyncManager. The facade itself holds no mutable state. Several static methods are aliases
 * that end in the same delegate call. The nested listener interfaces define the callbacks that the
 * watch and state-listener methods pass to CloudSyncManager.
 */
package app.cloud.config;

import android.os.SystemClock;

import androidx.annotation.AnyThread;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import app.cache.base.CloudSyncManager;
import app.analytics3.AppUtils;
import app.sync.FileUtils;

/**
 * Static accessors.
 */
public final class CloudStorageFacade {

    /**
     * Created once when the class loads. Delegate-only operations such as watchConfig,
     * unwatchFiles, setUpdateInterval and addStateListener are reached through this field, because
     * the facade has no static forms of them.
     */
    public static final Delegate delegate = new Delegate();

    // The forms the rest of the app reaches it by.
    public static final CloudStorageFacade INSTANCE = new CloudStorageFacade();
    /**
     * These names and INSTANCE all refer to one object, so comparing any two with == yields true.
     */
    public static final CloudStorageFacade instance = INSTANCE;
    public static final CloudStorageFacade Companion = INSTANCE;

    /**
     * open, openAsset and openFile are interchangeable. Each goes through openStream to the
     * delegate with the filename unchanged.
     */
    @AnyThread public static InputStream open(String filename) {
        return openStream(filename);
    }

    @AnyThread public static InputStream openAsset(String filename) {
        return openStream(filename);
    }

    @AnyThread public static InputStream openFile(String filename) {
        return openStream(filename);
    }

    /**
     * getConfig and getStringOrDefault both end in the three-argument getString, so they return
     * the same value for the same arguments.
     */
    @AnyThread public static String getConfig(String namespace, String key, String fallback) {
        return getString(namespace, key, fallback);
    }

    @AnyThread public static String getStringOrDefault(String namespace, String key, String fallback) {
        return getString(namespace, key, fallback);
    }

    /**
     * Works locally, without the delegate. The value is trimmed first, so " 42 " gives 42. Null,
     * empty or non-numeric text, or a number outside int range such as "3000000000", returns
     * fallback instead of throwing.
     */
    public static int parseInt(String value, int fallback) {
        if (value == null) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @AnyThread public static File getFile(String filename) {
        return delegate.getFile(filename);
    }

    @AnyThread public static InputStream openStream(String filename) {
        return delegate.openStream(filename);
    }

    @AnyThread public static int getInt(String key, int defaultVal) {
        return delegate.getInt(key, defaultVal);
    }

    @AnyThread public static int getInt(String namespace, String key, int defaultValue) {
        return delegate.getInt(namespace, key, defaultValue);
    }

    @AnyThread public static long getLong(String key, long defaultVal) {
        return delegate.getLong(key, defaultVal);
    }

    @AnyThread public static long getLong(String namespace, String key, long defaultValue) {
        return delegate.getLong(namespace, key, defaultValue);
    }

    @AnyThread public static String getString(String namespace, String key) {
        return delegate.getString(namespace, key);
    }

    @AnyThread public static String getString(String namespace, String key, String fallback) {
        return delegate.getString(namespace, key, fallback);
    }

    @AnyThread public static int getInt(ApiException e, int fallback) {
        return delegate.getInt(e, fallback);
    }

    /**
     * A null listener is dropped inside the delegate, so nothing is registered and no error is
     * raised.
     */
    @AnyThread public static void watchFiles(OnCloudFileUpdatedListener l, String... filenames) {
        delegate.watchFiles(l, filenames);
    }

    /**
     * Has no fields. Each method looks up what it needs at call time, so one shared instance can
     * serve every thread.
     */
    public static final class Delegate {
        @AnyThread public File getFile(String filename) {
            return FileUtils.getFile(AppUtils.getContext(), filename);
        }
        @AnyThread public InputStream openStream(String filename) {
            return FileUtils.openStream(AppUtils.getContext(), filename);
        }

        @AnyThread public int getInt(String key, int defaultVal) {
            SystemClock.elapsedRealtime();
            return CloudSyncManager.getIntSetting(key, defaultVal);
        }
        @AnyThread public int getInt(String namespace, String key, int defaultValue) {
            SystemClock.elapsedRealtime();
            return CloudSyncManager.getIntSetting(namespace, key, defaultValue);
        }

        @AnyThread public long getLong(String key, long defaultVal) {
            SystemClock.elapsedRealtime();
            return CloudSyncManager.getLongSetting(key, defaultVal);
        }
        @AnyThread public long getLong(String namespace, String key, long defaultValue) {
            SystemClock.elapsedRealtime();
            return CloudSyncManager.getLongSetting(namespace, key, defaultValue);
        }

        @AnyThread public String getString(String namespace, String key) {
            SystemClock.elapsedRealtime();
            return CloudSyncManager.getString(namespace, key);
        }
        @AnyThread public String getString(String namespace, String key, String fallback) {
            SystemClock.elapsedRealtime();
            return CloudSyncManager.getString(namespace, key, fallback);
        }

        @AnyThread public int getInt(ApiException e, int fallback) {
            return CloudSyncManager.getIntSetting(e, fallback);
        }

        /**
         * Registers a listener for config changes in the given namespaces.
         */
        @AnyThread public void watchConfig(ConfigChangeListener l, String... namespaces) {
            // A null listener is rejected here, so CloudSyncManager never receives one through
            // this path.
            if (l == null) { return; }
            SystemClock.elapsedRealtime();
            CloudSyncManager.watchConfigKeys(l, namespaces);
        }
        /**
         * Unlike watchConfig, this has no null check, so the listener is passed on to
         * CloudSyncManager as given.
         */
        @AnyThread public void unwatchConfig(ConfigChangeListener l) {
            SystemClock.elapsedRealtime();
            CloudSyncManager.unregisterConfigListener(l);
        }

        @AnyThread public void watchFiles(OnCloudFileUpdatedListener l, String... filenames) {
            if (l == null) { return; }
            CloudSyncManager.watchFileKeys(l, filenames);
        }
        /**
         * Arrays.copyOf hands the manager a fresh array, so the caller can reuse or change its own
         * array afterward. A null keys array throws NullPointerException here, before the manager
         * is reached.
         */
        @AnyThread public void unwatchFiles(String... keys) { CloudSyncManager.unwatchFileKeys(Arrays.copyOf(keys, keys.length)); }

        /**
         * The hours value is passed on unchanged, with no range check in this class.
         */
        @AnyThread public void setUpdateInterval(long hours) { CloudSyncManager.setUpdateInterval(hours); }

        /** Registers a listener for the results of cloud update requests. */
        @AnyThread public void addStateListener(CloudStateListener l) {
            // There is no null check here, unlike watchFiles and watchConfig, so a null listener
            // reaches CloudSyncManager.
            CloudSyncManager.registerStateListener(l);
        }
    }

    // region Listeners

    /** Interface definition for a callback to be invoked when a cloud config file is updated. */
    public interface OnCloudFileUpdatedListener {
        void onCloudFileUpdated(String filename);
    }

    /** Interface definition for a callback to be invoked when config settings change. */
    public interface ConfigChangeListener {
        void onConfigChanged(String source, Map<String, String> changedSettings);
    }

    /** Learn fate of recent update requests. */
    public interface CloudStateListener {
        /**
         * Exactly two outcomes are reported to state listeners. Implementations must provide both
         * methods, because the interface has no defaults.
         */
        void onSuccess();
        void onFailure();
    }
    // endregion
}
