/*
 * Stand-in for the ad kit's network helper (an ad SDK no registry serves): whether this device is online.
 */
package adkit.common.core.net;

import android.content.Context;

import app.media.util.DisplayUtil;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isConnected(Context context) {
        return DisplayUtil.isNetworkAvailable(context);
    }
}
