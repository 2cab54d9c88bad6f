package com.jd.ad.sdk;

import com.jd.ad.sdk.widget.JadCustomController;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: its start configuration. */
public final class JadYunSdkConfig {
    public final String appId;
    public final boolean enableLog;
    public final JadCustomController customController;

    private JadYunSdkConfig(Builder b) {
        appId = b.appId;
        enableLog = b.enableLog;
        customController = b.customController;
    }

    public static final class Builder {
        private String appId;
        private boolean enableLog;
        private JadCustomController customController;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setCustomController(JadCustomController controller) {
            this.customController = controller;
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig(this);
        }
    }
}
