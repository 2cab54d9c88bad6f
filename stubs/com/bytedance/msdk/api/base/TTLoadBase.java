package com.bytedance.msdk.api.base;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/** Stand-in for the GroMore (bytedance msdk) SDK's TTLoadBase, which no registry serves: a loaded ad's winning network. */
public interface TTLoadBase {
    GMAdEcpmInfo getShowEcpm();
}
