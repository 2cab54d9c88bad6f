package app.ads.mediation.init;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.sdk.AdInitializer;

/**
 * The networks' SDK starts, one a network (written from the adapters' calls): an adapter's init starts
 * its network's SDK through the network's AdInitializer, and a load waits for that start; a network
 * that has started answers at once, one that failed is tried again on the next call.
 */
public final class AdSdkRegistry {
    public static final Map<Class<? extends AdInitializer>, AdSdkRegistry> registries = new HashMap<>();

    @NonNull
    private final AdInitializer initializer;
    private boolean started;
    private boolean starting;
    private final List<AdInitializer.InitCallback> waiting = new ArrayList<>();

    private AdSdkRegistry(@NonNull AdInitializer initializer) {
        this.initializer = initializer;
    }

    @NonNull
    public static synchronized AdSdkRegistry get(@NonNull Class<? extends AdInitializer> type) {
        AdSdkRegistry registry = registries.get(type);
        if (registry == null) {
            try {
                registry = new AdSdkRegistry(type.newInstance());
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalArgumentException(e);
            }
            registries.put(type, registry);
        }
        return registry;
    }

    /** Starts the network's SDK unless it has started. */
    public void init(@NonNull Context context) {
        initialize(context, null);
    }

    /** Starts the network's SDK unless it has started, then answers the callback. */
    public void initialize(@NonNull Context context, @Nullable AdInitializer.InitCallback callback) {
        synchronized (this) {
            if (!started) {
                if (callback != null) waiting.add(callback);
                if (starting) return;
                starting = true;
            }
        }
        if (started) {
            if (callback != null) callback.onSuccess();
            return;
        }
        initializer.initialize(context.getApplicationContext(), new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                for (AdInitializer.InitCallback each : finish(true)) each.onSuccess();
            }

            @Override
            public void onFailure() {
                for (AdInitializer.InitCallback each : finish(false)) each.onFailure();
            }
        });
    }

    private synchronized List<AdInitializer.InitCallback> finish(boolean success) {
        started = success;
        starting = false;
        List<AdInitializer.InitCallback> answered = new ArrayList<>(waiting);
        waiting.clear();
        return answered;
    }
}
