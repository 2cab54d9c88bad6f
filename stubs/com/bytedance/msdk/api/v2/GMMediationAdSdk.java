package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GroMore (bytedance msdk) SDK's entry, which no registry serves: initialize keeps the
 * configuration and loads the mediation config at once (nothing to fetch here), telling the registered
 * callbacks; its ads are answered by the placeholder ad network.
 */
public final class GMMediationAdSdk {
    private static volatile GMAdConfig config;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    private GMMediationAdSdk() {
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
        List<GMSettingConfigCallback> told;
        synchronized (callbacks) {
            told = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (GMSettingConfigCallback callback : told) callback.configLoad();
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }

    /** The configuration the SDK was started with, or null; reset() forgets it (tests). */
    public static GMAdConfig getConfig() {
        return config;
    }

    public static void reset() {
        config = null;
    }
}
