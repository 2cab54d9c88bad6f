package com.bytedance.msdk.api.nativeAd;

import java.util.Map;

/** Stand-in for the GroMore (bytedance msdk) SDK's TTNativeAdAppInfo, which no registry serves: the app a download ad offers. */
public interface TTNativeAdAppInfo {
    String getAppName();

    String getAuthorName();

    long getPackageSizeBytes();

    String getPermissionsUrl();

    Map<String, String> getPermissionsMap();

    String getPrivacyAgreement();

    String getVersionName();
}
