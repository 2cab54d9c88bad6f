package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adnetwork.PlaceholderAdNetwork;

/** Stand-in for the Pangolin (openadsdk) SDK's entry, which no registry serves: init keeps the configuration and tells the callback; its ads are answered by the placeholder ad network. */
public final class TTAdSdk {
    static final int NETWORK_ID = 8;
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        if (PlaceholderAdNetwork.start(NETWORK_ID)) {
            config = adConfig;
            callback.success();
        } else {
            callback.fail(-1, "start failed");
        }
    }

    /** The started SDK's ad manager (null before init). */
    public static TTAdManager getAdManager() {
        return config == null ? null : new TTAdManager();
    }

    /** Only tests call this: the SDK is not started. */
    public static void reset() {
        config = null;
    }
}
