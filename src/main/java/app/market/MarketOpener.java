/*
 * Opens the store page for an update and falls back to UpdateInstaller if the page cannot be
 * opened. execute, which is also reached through the Predicate2 call method, first notifies any
 * configured UpdateListener and then passes the stored info and referrer to the static open.
 */
package app.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.update.installer.UpdateInstaller;
import app.analytics.permission.PackageUtils;
import app.imageload2.Predicate2;
import app.imageload2.UpdateListener;
import app.pkginfo.AppInfo;
import app.activity.prompt.UpdateChecker;

public class MarketOpener implements Predicate2 {
    public final AppInfo info;
    public String referrer;

    public MarketOpener(AppInfo info, String referrer) {
        this.info = info;
        this.referrer = referrer;
    }

    public static boolean open(Context context, AppInfo info,
        String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(info.getUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is tied to the Play Store package only when that package is installed;
        // otherwise any app that handles the URL may open it.
        if (PackageUtils.isInstalled(context, "com.android.vending")) {
            intent.setPackage("com.android.vending");
        }
        boolean installerStarted;
        try {
            context.startActivity(intent);
            installerStarted = true;
        } catch (Exception e) {
            installerStarted = new UpdateInstaller(info, false, referrer).start(context);
        }
        return installerStarted;
    }

    @Override public boolean call(Object context) {
        // The argument must be a Context; anything else throws ClassCastException.
        return execute((Context) context);
    }

    @Override public String toString() {
        return super.toString();
    }

    public boolean execute(Context context) {
        UpdateListener listener = UpdateChecker.getInstance().getConfig().getUpdateListener();
        if (listener != null) listener.notifyUpdate();

        return open(context, info, referrer);
    }
}
