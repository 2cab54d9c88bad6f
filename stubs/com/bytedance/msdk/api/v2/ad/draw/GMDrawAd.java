package com.bytedance.msdk.api.v2.ad.draw;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMDrawAd, which no registry serves: a draw ad's winning network; none loads here. */
public interface GMDrawAd {
    GMAdEcpmInfo getShowEcpm();
}
