package app.deeplink3;

import android.app.Activity;

import app.feature.detail.ChapterItem.LaunchHelper;

public class LinkLauncher {
    public static void openUrl(Activity act, String url, String title, String host) {
        LaunchHelper.INSTANCE.launchWithFlag(act, true, url, title, host);
    }

    public static void open(Activity act, boolean isOnline) {
        LaunchHelper.INSTANCE.launch(act, isOnline, null);
    }
}
