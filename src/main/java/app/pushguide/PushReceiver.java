package app.pushguide;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.activity.prompt.UpdateChecker;
import app.download.task2.DownloadInfo;
import app.download.task2.SettingsStore;

/**
 * Hears that a package was installed or replaced: when it is one the update checker offered, the
 * checker records it (its downloaded package and notification are cleared later).
 */
public class PushReceiver extends BroadcastReceiver {

    public static void init(Application app) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        app.registerReceiver(new PushReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null) return;
        DownloadInfo info;
        try {
            info = SettingsStore.getInfo(context, packageName);
        } catch (RuntimeException e) {
            // a record whose values are stored under other types cannot be read: nothing to record
            return;
        }
        UpdateChecker.recordPackage(context, info);
    }
}
