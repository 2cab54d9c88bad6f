/*
 * Opens a URL for an app in three steps. The update config's tryLaunch gets the first try, then an
 * ACTION_VIEW intent, then an UpdateInstaller. call adapts the Predicate2 interface by casting its
 * argument, which must be a Context.
 */
package app.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.imageload2.Predicate2;
import app.pkginfo.AppInfo;
import app.activity.prompt.UpdateChecker;

import app.update.installer.UpdateInstaller;

public class OpenUrlAction implements Predicate2 {

    public final String url;
    public final AppInfo appInfo;
    public final String source;

    public OpenUrlAction(String url, AppInfo appInfo, String source) {
        this.url = url;
        this.appInfo = appInfo;
        this.source = source;
    }

    @Override
    public boolean call(Object param) {
        return open((Context) param);
    }

    public boolean open(Context context) {
        if (UpdateChecker.getInstance().getConfig().tryLaunch(context, url)) {
            return true;
        }
        return startIntent(context);
    }

    public final boolean startIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Needed when the context is not an Activity, such as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // ignored
        }
        // Reached when startActivity throws, for example when no installed app handles the URL.
        return new UpdateInstaller(appInfo, false, source).start(context);
    }
}
