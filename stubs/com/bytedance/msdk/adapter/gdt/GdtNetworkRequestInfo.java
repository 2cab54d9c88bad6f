package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

/** Stand-in for the GroMore (bytedance msdk) SDK's GdtNetworkRequestInfo, which no registry serves: the network's app id and slot for a splash request. */
public class GdtNetworkRequestInfo extends GMNetworkRequestInfo {
    public final String appId;
    public final String slotId;

    public GdtNetworkRequestInfo(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }
}
