package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangolin (openadsdk) SDK's ad manager, which no registry serves: it makes the loader of ads. */
public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
