package app.cache.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import app.analytics3.AppUtils;
import app.cloud.config.ApiException;
import app.cloud.config.KeyConfig;
import app.cloud.config.task.PageSyncTask;
import app.config.cloud.AppConfig;
import app.sync.ActivityOwner;
import app.sync.CacheStore;
import app.sync.ExperimentCenter;
import app.sync.PeriodicDlstTask;
import app.cloud.config.CloudStorageFacade.CloudStateListener;
import app.cloud.config.CloudStorageFacade.ConfigChangeListener;
import app.cloud.config.CloudStorageFacade.OnCloudFileUpdatedListener;
import app.sync.FileUtils;

/**
 * The cloud config as this process sees it: each namespace is a properties file, read from the
 * copy last synced into files/cloud/ (else the one in assets) and read again when that copy changes.
 * Settings without a namespace come from the app's cloud config provider, which is this class
 * once init ran: the settings the sync loaders (PageSyncTask) fetched into CacheStore.
 */
public final class CloudSyncManager {
    public static final CloudSyncManager INSTANCE = new CloudSyncManager();
    /** When nothing was synced yet, the first forced sync runs this long after the start (the sync timer's first tick). */
    public static final long FIRST_SYNC_DELAY_MS = 1000L;

    private static final CopyOnWriteArrayList<ThrottledLoader> loaders = new CopyOnWriteArrayList<>();
    private static volatile Context initContext;
    private static volatile KeyConfig overrideConfig;
    private static volatile String lastAction;

    /** The app's cloud config provider: files from files/cloud/ (else assets), settings from CacheStore. */
    public static final AppConfig.CloudApi CLOUD_API = new AppConfig.CloudApi() {
        @Override
        public void registerFileListener(AppUtils.CloudFileListener fileListener, String... fileNames) {
            watchFileKeys(fileListener::onCloudFileUpdated, fileNames);
        }

        @Override
        public String getString(String fileName, String key, String defValue) {
            return CloudSyncManager.getString(fileName, key, defValue);
        }

        @Override
        public String getValue(String key, String defValue) {
            String value = key == null ? null : CacheStore.getValue(key);
            return value != null ? value : defValue;
        }
    };

    private static final Map<String, Properties> cache = new HashMap<>();
    private static final Map<String, Long> cacheStamps = new HashMap<>();
    private static final CopyOnWriteArrayList<Watch<OnCloudFileUpdatedListener>> fileWatches = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<Watch<ConfigChangeListener>> configWatches = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<CloudStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static volatile long updateIntervalHours = 24;

    private static final class Watch<L> {
        final L listener;
        final String[] names;

        Watch(L listener, String[] names) {
            this.listener = listener;
            this.names = names;
        }

        boolean covers(String name) {
            for (String n : names) if (n != null && n.equals(name)) return true;
            return false;
        }
    }

    private CloudSyncManager() {
    }

    private static Properties properties(String namespace) {
        Context context = AppUtils.getContext();
        File file = FileUtils.getFile(context, namespace);
        long stamp = file.isFile() ? file.lastModified() : 0;
        synchronized (cache) {
            Properties props = cache.get(namespace);
            Long cached = cacheStamps.get(namespace);
            if (props != null && cached != null && cached == stamp) return props;
            props = new Properties();
            InputStream in = FileUtils.openStream(context, namespace);
            if (in != null) {
                try {
                    props.load(in);
                } catch (IOException | IllegalArgumentException ignore) {
                } finally {
                    try {
                        in.close();
                    } catch (IOException ignore) {
                    }
                }
            }
            cache.put(namespace, props);
            cacheStamps.put(namespace, stamp);
            return props;
        }
    }

    public static String getString(String namespace, String key, String fallback) {
        if (namespace == null || key == null) return fallback;
        return properties(namespace).getProperty(key, fallback);
    }

    public static String getString(String namespace, String key) {
        return getString(namespace, key, null);
    }

    public static int getIntSetting(String namespace, String key, int defaultValue) {
        return parseInt(getString(namespace, key, null), defaultValue);
    }

    public static int getIntSetting(String key, int defaultValue) {
        return parseInt(AppUtils.getCloudString(key, null), defaultValue);
    }

    public static int getIntSetting(ApiException setting, int fallback) {
        return setting == null ? fallback : getIntSetting(setting.namespace, setting.key, fallback);
    }

    public static long getLongSetting(String namespace, String key, long defaultValue) {
        return parseLong(getString(namespace, key, null), defaultValue);
    }

    public static long getLongSetting(String key, long defaultValue) {
        return parseLong(AppUtils.getCloudString(key, null), defaultValue);
    }

    static int parseInt(String value, int defaultValue) {
        if (value == null) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static long parseLong(String value, long defaultValue) {
        if (value == null) return defaultValue;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void watchFileKeys(OnCloudFileUpdatedListener listener, String... fileNames) {
        fileWatches.add(new Watch<>(listener, fileNames));
    }

    public static void unwatchFileKeys(String... fileNames) {
        for (Watch<OnCloudFileUpdatedListener> watch : fileWatches) {
            for (String name : fileNames) {
                if (watch.covers(name)) {
                    fileWatches.remove(watch);
                    break;
                }
            }
        }
    }

    public static void watchConfigKeys(ConfigChangeListener listener, String... namespaces) {
        configWatches.add(new Watch<>(listener, namespaces));
    }

    public static void unregisterConfigListener(ConfigChangeListener listener) {
        for (Watch<ConfigChangeListener> watch : configWatches) {
            if (watch.listener == listener) configWatches.remove(watch);
        }
    }

    public static void registerStateListener(CloudStateListener listener) {
        if (listener != null) stateListeners.add(listener);
    }

    public static void setUpdateInterval(long hours) {
        updateIntervalHours = hours;
    }

    public static long getUpdateInterval() {
        return updateIntervalHours;
    }

    /**
     * A cloud file was synced into files/cloud/: its watchers are told, and for a properties file
     * the config watchers of that namespace get the settings whose values changed.
     */
    public static void onFileUpdated(String name) {
        Map<String, String> before = new HashMap<>();
        Properties old;
        synchronized (cache) {
            old = cache.get(name);
        }
        if (old != null) {
            for (String key : old.stringPropertyNames()) before.put(key, old.getProperty(key));
        }
        Properties now = properties(name);
        Map<String, String> changed = new HashMap<>();
        for (String key : now.stringPropertyNames()) {
            String value = now.getProperty(key);
            if (!value.equals(before.get(key))) changed.put(key, value);
        }
        for (Watch<OnCloudFileUpdatedListener> watch : fileWatches) {
            if (watch.covers(name)) watch.listener.onCloudFileUpdated(name);
        }
        if (!changed.isEmpty()) {
            for (Watch<ConfigChangeListener> watch : configWatches) {
                if (watch.covers(name)) watch.listener.onConfigChanged(name, changed);
            }
        }
    }

    /**
     * Starts the sync (after the privacy agreement): opens its store, makes it the app's cloud
     * config provider, and tells the loaders that the app started; when nothing was synced yet a
     * forced sync follows after FIRST_SYNC_DELAY_MS.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (initContext == app) return;
        initContext = app;
        CacheStore.initialize();
        ExperimentCenter.INSTANCE.init();
        AppConfig.setCloudConfig(CLOUD_API);
        loaders.clear();
        loaders.add(new PageSyncTask(app));
        loaders.add(new app.cloud.config.extras.Builder(app));
        loaders.add(new PeriodicDlstTask(app));
        notifyEvent(ActivityOwner.INIT);
        if (CacheStore.getModule() == null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> notifyEvent(ActivityOwner.MSG_TIMER), FIRST_SYNC_DELAY_MS);
        }
    }

    /**
     * Hands an event to each loader that is on and not loading: an event of the first kind
     * (retryable) makes it load now, one of the second kind (foreground) first forgets when it
     * last loaded; other events load only when the loader's interval has passed.
     */
    public static void notifyEvent(ActivityOwner owner) {
        lastAction = owner.name();
        for (ThrottledLoader loader : loaders) {
            if (!loader.isEnabled() || loader.loading) continue;
            if (owner.foreground) loader.reset();
            if (owner.retryable || loader.shouldLoad()) {
                loader.load(new ThrottledLoader.Request2(owner));
            }
        }
    }

    /** The name of the last event handed to the loaders, or null before the first. */
    public static String getLastAction() {
        return lastAction;
    }

    /** A file came with an event (the sync's debug receiver): the loaders get the event. */
    public static void onFileReceived(ActivityOwner owner) {
        notifyEvent(owner);
    }

    /** A sync that was asked for (reason: by whom): each loader loads now. */
    public static void requestSync(Context context, String reason) {
        init(context);
        notifyEvent(ActivityOwner.MANUAL_SYNC);
    }

    /** A manual update check: the file-list loader asks now; its answer is broadcast (Broadcasts.sendResult). */
    public static void checkAppUpdate(Context context) {
        init(context);
        for (ThrottledLoader loader : loaders) {
            if (loader instanceof app.cloud.config.extras.Builder && !loader.loading) {
                loader.load(new ThrottledLoader.Request2(ActivityOwner.MANUAL_CHECK_APP_UPDATE));
            }
        }
    }

    /** Whether this file came in an earlier file list already (it lies in files/cloud/). */
    public static boolean isReceived(String name) {
        return FileUtils.getFile(AppUtils.getContext(), name).isFile();
    }

    /** A file of the file list was written into files/cloud/: its readers are told. */
    public static void markDone(String name) {
        onFileUpdated(name);
    }

    public static boolean isSyncEnabled() {
        return initContext != null;
    }

    /** The config loader, or null before init. */
    public static ThrottledLoader getLoader() {
        return loaders.isEmpty() ? null : loaders.get(0);
    }

    public static KeyConfig getOverrideConfig() {
        return overrideConfig;
    }

    /** Whether a preload list of modules replaces the default one; none is set in this app. */
    public static boolean isPreloadEnabled() {
        return false;
    }

    public static HashSet<String> getPreloadKeys() {
        return getDefaultKeys();
    }

    /** The modules a sync asks for: the app's own, named by its package. */
    public static HashSet<String> getDefaultKeys() {
        HashSet<String> keys = new HashSet<>();
        keys.add(AppUtils.getPackageName());
        return keys;
    }

    public static int getInt(String key, int defaultValue) {
        return getIntSetting(key, defaultValue);
    }
}
