package app.pushguide;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.pkginfo.AppInfo;

/** The intents of the update notifications. */
public class NotifyHelper {
    /** Opens the app with the update's record when the notification is swiped away or its own intent cannot run. */
    public static PendingIntent buildIntent(Context context, AppInfo info, long time, String tag) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        info.writeToIntent(intent);
        return PendingIntent.getActivity(context, (int) time, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
