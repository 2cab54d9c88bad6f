package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

/** Stand-in for the GroMore (bytedance msdk) SDK's PangleNetworkRequestInfo, which no registry serves: the network's app id and slot for a splash request. */
public class PangleNetworkRequestInfo extends GMNetworkRequestInfo {
    public final String appId;
    public final String slotId;

    public PangleNetworkRequestInfo(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }
}
