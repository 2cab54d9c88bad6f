package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Baidu ads SDK's start configuration, which no package registry serves:
 * init records the app sid the SDK runs under; its ads are answered by the placeholder ad network.
 */
public final class BDAdConfig {
    private static volatile String initializedAppsid;
    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    public void init() {
        initializedAppsid = appsid;
    }

    /** The app sid of the last started configuration, or null before any. */
    public static String getInitializedAppsid() {
        return initializedAppsid;
    }

    public static final class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
