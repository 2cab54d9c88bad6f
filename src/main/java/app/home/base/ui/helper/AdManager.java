package app.home.base.ui.helper;

import android.app.Activity;

import app.common.lib.base.launch.ResultLauncher;

/** The interstitial a result page asks for when the user starts again (position 54: edit function done). */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    public final void showAd(Activity activity, String scene) {
        ResultLauncher.startForResult(activity, 54);
    }
}
