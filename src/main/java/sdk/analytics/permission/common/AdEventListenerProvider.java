package sdk.analytics.permission.common;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The parameters every weather request carries: the client id, the app's package and version. */
public final class AdEventListenerProvider {
    private static final AdEventListenerProvider INSTANCE = new AdEventListenerProvider();

    public static AdEventListenerProvider getInstance() {
        return INSTANCE;
    }

    public String buildCommonParams(Context context, String clientId, String extra) {
        StringBuilder sb = new StringBuilder();
        sb.append("client_id=").append(clientId == null ? "" : clientId);
        sb.append("&pkg=").append(context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("&ver=").append(info.versionName);
        } catch (Exception ignored) {
        }
        if (extra != null) {
            sb.append('&').append(extra);
        }
        return sb.toString();
    }
}
