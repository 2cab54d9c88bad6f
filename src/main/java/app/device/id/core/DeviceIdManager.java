/*
 * Lazily builds one IdProvider from ProviderFactory and uses it to fetch a device ID off the main
 * thread. provider and initialized are shared statics. Once initialized is set, init never
 * retries, even if the factory returned null.
 */
package app.device.id.core;

import android.content.Context;
import android.os.Looper;

import app.device.id.sdk.provider.ProviderFactory;

public class DeviceIdManager {


    public static IdProvider provider;
    public static boolean initialized = false;

    public static void init(Context context) {
        // Fast check without the lock. The repeated check inside the lock stops two threads from
        // both creating a provider.
        if (provider != null || initialized) return;

        synchronized (DeviceIdManager.class) {
            if (provider != null || initialized) return;

            provider = ProviderFactory.create(context);
            initialized = true;
        }
    }

    public static synchronized String getId(Context context) {
        if (context == null) throw new RuntimeException("Context is null");

        if ( Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        // getId is synchronized, so only one fetch runs at a time.
        init(context);
        if (provider != null) {
            try {
                return provider.fetchId(context);
            } catch (Exception e) {
                // Any provider failure is reported as null, the same result as having no provider.
                return null;
            }
        }
        return null;
    }

}
