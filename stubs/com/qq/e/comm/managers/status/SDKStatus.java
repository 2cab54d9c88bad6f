package com.qq.e.comm.managers.status;

/** Stand-in for the GDT (Tencent ads) SDK's SDKStatus, which no package registry serves: the version the SDK reports itself under. */
public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getIntegrationSDKVersion() {
        return "placeholder";
    }
}
