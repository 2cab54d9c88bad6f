package app.deeplink3;

import android.app.Activity;

import app.feature.menu.drawer.LaunchHelper;

public class LinkLauncher {
    public static void launch(Activity act, String url, String title, String host) {
        LaunchHelper.INSTANCE.launchWithFlag(act, true, url, title, host);
    }

    public static void openHome(Activity act, boolean isOnline) {
        LaunchHelper.INSTANCE.launch(act, isOnline, null);
    }
}
