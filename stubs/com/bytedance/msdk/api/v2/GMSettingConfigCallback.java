package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMSettingConfigCallback, which no registry serves: the mediation config has loaded. */
public interface GMSettingConfigCallback {
    void configLoad();
}
