// Stand-in for the GroMore (bytedance msdk) SDK's GMNetworkRequestInfo, which no registry serves:
// what a mediation config hands the SDK to reach one network's splash slot; no SDK reads it here.
package com.bytedance.msdk.api.v2;

public class GMNetworkRequestInfo {
}
