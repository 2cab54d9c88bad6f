package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMAdConfig, which no registry serves: what the SDK starts with. */
public class GMAdConfig {
    public final String appId;
    public final String appName;
    public final String publisherDid;
    public final GMConfigUserInfoForSegment userInfo;

    private GMAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        publisherDid = builder.publisherDid;
        userInfo = builder.userInfo;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private String publisherDid;
        private GMConfigUserInfoForSegment userInfo;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setOpenAdnTest(boolean test) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            this.publisherDid = did;
            return this;
        }

        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig config) {
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
