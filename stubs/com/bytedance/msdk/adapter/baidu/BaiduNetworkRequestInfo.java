package com.bytedance.msdk.adapter.baidu;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

/** Stand-in for the GroMore (bytedance msdk) SDK's BaiduNetworkRequestInfo, which no registry serves: the network's app id and slot for a splash request. */
public class BaiduNetworkRequestInfo extends GMNetworkRequestInfo {
    public final String appId;
    public final String slotId;

    public BaiduNetworkRequestInfo(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }
}
