package app.ads.core.icons;

import cn.selvorix.R;

/** The small status-bar icon of the app's notifications. */
public final class AdEventCallback {
    private AdEventCallback() {
    }

    public static int getSmallIcon() {
        return R.drawable.a88;
    }
}
