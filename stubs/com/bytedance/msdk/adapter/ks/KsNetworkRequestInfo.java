package com.bytedance.msdk.adapter.ks;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

/** Stand-in for the GroMore (bytedance msdk) SDK's KsNetworkRequestInfo, which no registry serves: the network's app id and slot for a splash request. */
public class KsNetworkRequestInfo extends GMNetworkRequestInfo {
    public final String appId;
    public final String slotId;

    public KsNetworkRequestInfo(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }
}
