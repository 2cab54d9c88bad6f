package core.ui.common.feature.net;

import app.netinfo.NetworkUtils;
import app.paging.AppContextHolder;

/** Network state as the list screens ask it before they reload. */
public final class Digest {
    private Digest() {
    }

    public static boolean isAvailable() {
        return NetworkUtils.isNetworkAvailable(AppContextHolder.getContext());
    }
}
