package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's entry, which no package registry serves: init keeps the
 * configuration it is started with; its ads are answered by the placeholder ad network.
 */
public final class KsAdSDK {
    private static volatile SdkConfig config;
    private static final KsLoadManager loadManager = new KsLoadManager();

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    /** The configuration of the last start, or null before any. */
    public static SdkConfig getConfig() {
        return config;
    }

    public static void setPersonalRecommend(boolean enabled) {
    }

    public static void setProgrammaticRecommend(boolean enabled) {
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
