package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/** Stand-in for the MSA/MIIT device-identifier SDK (com.bun.miitmdid, OAID), which no package registry serves.
 * This device has no identifier provider: it answers unsupported, with no supplier. */
public final class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return 0;
    }

    private MdidSdkHelper() {
    }
}
