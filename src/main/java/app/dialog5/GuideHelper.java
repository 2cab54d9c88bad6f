/*
 * Sends a downloaded app either to a guide screen or straight to ApkInstaller, depending on
 * Builder.needsGuide. Builder also supplies the cooldown check.
 */
package app.dialog5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.filecache.ApkInstaller;
import app.pushguide.GuideDialogActivity;
import app.pkginfo.AppInfo;

@SuppressLint("LongLogTag")
public class GuideHelper {

    public static boolean isCoolingDown(Context context) {
        return !Builder.isCooldownPassed(context);
    }

    public static void showGuide(final Context context, final AppInfo appInfo) {
        if (Builder.needsGuide(context)) {
            // Posting to the main looper lets showGuide be called from any thread. The guide opens
            // one second later.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideDialogActivity.show(context, appInfo);
                }
            }, 1000);
        } else {
            ApkInstaller.installDownloaded(context, appInfo, false);
        }
    }
}
