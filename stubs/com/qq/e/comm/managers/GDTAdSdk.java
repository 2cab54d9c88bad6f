package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the GDT (Tencent ads) SDK's entry, which no package registry serves: init keeps
 * the app id it is started with; the SDK's ads are answered by the placeholder ad network.
 */
public final class GDTAdSdk {
    private static volatile String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    /** The app id the SDK was started with, or null before init. */
    public static String getAppId() {
        return appId;
    }

    private GDTAdSdk() {
    }
}
