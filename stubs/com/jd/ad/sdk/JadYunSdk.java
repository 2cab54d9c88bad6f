package com.jd.ad.sdk;

import android.app.Application;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: its start. It records the config it was started with. */
public final class JadYunSdk {
    private static JadYunSdkConfig config;

    public static void init(Application application, JadYunSdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static JadYunSdkConfig getConfig() {
        return config;
    }

    private JadYunSdk() {
    }
}
