/*
 * Both methods ignore their message argument and only ask AppUpdater to check for an update.
 */
package app.camera.util;

import android.content.Context;

import app.imageload2.AppUpdater;

public class ChannelSetup {
    public static void setupChannels(Context context, String msg) {
        AppUpdater.checkUpdate(context);
    }

    public static void refreshChannels(Context context, String msg) {
        AppUpdater.checkUpdate(context);
    }
}
