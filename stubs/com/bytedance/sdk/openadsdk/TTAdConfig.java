package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangolin (openadsdk) SDK's start configuration, which no registry serves: the app id and name the SDK starts with. */
public final class TTAdConfig {
    public final String appId;
    public final String appName;

    TTAdConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public static final class Builder {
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

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId, appName);
        }
    }
}
