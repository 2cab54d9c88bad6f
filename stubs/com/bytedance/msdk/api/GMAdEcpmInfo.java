package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore (bytedance msdk) SDK's GMAdEcpmInfo, which no registry serves: which network
 * and slot filled a request, and at what price.
 */
public class GMAdEcpmInfo {
    private final String platformName;
    private final String ritId;
    private final String preEcpm;

    public GMAdEcpmInfo(String platformName, String ritId, String preEcpm) {
        this.platformName = platformName;
        this.ritId = ritId;
        this.preEcpm = preEcpm;
    }

    public String getAdNetworkPlatformName() {
        return platformName;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getLevelTag() {
        return "";
    }

    public String getErrorMsg() {
        return "";
    }

    public String getRequestId() {
        return "";
    }

    public String getCustomAdNetworkPlatformName() {
        return "";
    }

    public String getAdnName() {
        return platformName;
    }
}
