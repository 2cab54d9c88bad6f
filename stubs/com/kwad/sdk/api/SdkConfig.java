package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's start configuration, which no package registry serves:
 * the app id and name the SDK starts with.
 */
public class SdkConfig {
    public final String appId;
    public final String appName;

    private SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
