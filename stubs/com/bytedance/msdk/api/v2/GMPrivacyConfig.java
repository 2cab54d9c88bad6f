package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMPrivacyConfig, which no registry serves: what the app lets the SDK read. */
public abstract class GMPrivacyConfig {
    public boolean isCanUsePhoneState() {
        return false;
    }
}
