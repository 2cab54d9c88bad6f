package com.tencent.klevin;

/** Stand-in for the Klevin (Tencent) ads SDK's KlevinConfig, which no package registry serves: the app id the SDK starts with. */
public class KlevinConfig {
    public final String appId;

    private KlevinConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugMode(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int types) {
            return this;
        }

        public KlevinConfig build() {
            return new KlevinConfig(appId);
        }
    }
}
