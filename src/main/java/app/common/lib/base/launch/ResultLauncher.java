package app.common.lib.base.launch;

import android.app.Activity;

import ads.interstitial.loader.AdPositionUtil;
import ads.interstitial.loader.InterstitialAdLoader;

/** Readies the interstitial a page shows when an edit result comes back (position 54: edit function done). */
public final class ResultLauncher {
    private ResultLauncher() {
    }

    public static void startForResult(Activity activity, int position) {
        if (AdPositionUtil.shouldShow(activity, position)) {
            InterstitialAdLoader.preload(activity, position);
        }
    }
}
