/*
 * Holds process-wide static hooks: the info provider, the cloud API, the result listener, the key
 * provider, the default back-press builder and a set of event listeners. Other code installs these
 * hooks early and reads them through the static getters. The info provider, cloud API and result
 * listener can be set only once, the key provider and default builder can be replaced freely, and
 * adding and reading listeners share the class lock.
 */
package app.config.cloud;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics3.AppUtils;
import app.cache.AppInfoProvider;
import app.config.cloud.permission.BackPressHandler;

public class AppConfig {

    public static ResultListener resultListener;
    public static final Set<EventListener2> listeners = new HashSet<>();
    public static AppInfoProvider infoProvider;
    public static KeyProvider keyProvider;
    public static CloudApi cloudApi;
    public static BackPressHandler.Builder defaultListener;

    /**
     * Each flag is flipped by the first call to its setter, even when that call passes null.
     */
    public static AtomicBoolean resultListenerSet = new AtomicBoolean(false);
    public static AtomicBoolean cloudConfigSet = new AtomicBoolean(false);
    public static AtomicBoolean infoProviderSet = new AtomicBoolean(false);

    public static ResultListener getResultListener() {
        return resultListener;
    }

    public static AppInfoProvider getInfoProvider() {
        return infoProvider;
    }

    // Only the first call can set the value.
    public static void setInfoProvider(AppInfoProvider infoProvider) {
        // A null first call still flips the flag, which leaves the provider null for good, since
        // no later call can pass the check.
        if (infoProviderSet.compareAndSet(false, true) && infoProvider != null)
            AppConfig.infoProvider = infoProvider;
    }

    public static void setKeyProvider(KeyProvider keyProvider) {
        AppConfig.keyProvider = keyProvider;
    }

    // Only the first call can set the value.
    public static void setCloudConfig(CloudApi cloudApi) {
        if (cloudConfigSet.compareAndSet(false, true) && cloudApi != null)
            AppConfig.cloudApi = cloudApi;
    }

    public static KeyProvider getKeyProvider() {
        return keyProvider;
    }

    public static CloudApi getCloudApi() {
        return cloudApi;
    }

    public static BackPressHandler.Builder getDefaultListener() {
        return defaultListener;
    }

    // Only the first call can set the value.
    public static void setResultListener(ResultListener resultListener) {
        if (resultListenerSet.compareAndSet(false, true) && resultListener != null)
            AppConfig.resultListener = resultListener;
    }

    public static void setDefaultListener(BackPressHandler.Builder defaultListener) {
        AppConfig.defaultListener = defaultListener;
    }

    /**
     * The read-only view stays backed by the live set, so listeners added later appear in it as
     * well.
     */
    public static synchronized Set<EventListener2> getListeners() {
        return Collections.unmodifiableSet(listeners);
    }

    public static synchronized void addListener(EventListener2 listener) {
        // Nulls are dropped, and adding the same listener twice keeps one entry because the set is
        // a HashSet.
        if (listener != null)
            listeners.add(listener);
    }

    public interface EventListener2 {
        void onEvent(Bundle bundle, Context context);
    }

    public interface CloudApi {
        void registerFileListener(AppUtils.CloudFileListener fileListener, String... fileNames);

        String getString(String fileName, String key, String defValue);

        String getValue(String key, String defValue);
    }

    public interface ResultListener {
        void onResult(String tag, int configId, Bundle bundle);
    }

    public interface KeyProvider {
        String getKey();
    }
}
