package app.common.lib.base.launch;

import ads.interstitial.loader.InterstitialAdLoader;
import ads.interstitial.loader.PickAdConfig;
import app.core.AppContextHolder;

/** Readies the ad of a position before its page shows it (99: the editor's exit dialog). */
public final class LaunchDispatcher {
    private LaunchDispatcher() {
    }

    public static void dispatch(int position) {
        if (PickAdConfig.getInstance().isAdEnabled(position)) {
            InterstitialAdLoader.preload(AppContextHolder.getContext(), position);
        }
    }
}
