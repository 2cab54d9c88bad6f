package core.update.config;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import app.activity.download.ApkCleaner;
import app.activity.prompt.NotificationImageLoader.PendingNotification;
import app.imageload2.NotificationProvider;
import app.imageload2.UpdateListener;
import app.imageload2.ImageLoader;
import app.pkginfo.AppInfo;
import sdk.module.core.ModuleConfig;

/**
 * What the app hands the update checker when it starts (AppUpdate.init): its module config, the
 * loader of the update's pictures, and through them the cleaner of old update packages.
 */
public class UpdateOptions {
    public final ModuleConfig config;
    public final ImageLoader loader;

    public UpdateOptions(ModuleConfig config, ImageLoader loader) {
        this.config = config;
        this.loader = loader;
    }

    public ModuleConfig getConfig() {
        return config;
    }

    public ImageLoader getLoader() {
        return loader;
    }

    /** The cleaner of the download folder the config's engine saves to. */
    public ApkCleaner getCurrent() {
        return new ApkCleaner(config.getDownloadManager());
    }

    /** The icon of the update notifications (the app config's). */
    public int getSmallIcon() {
        return config.getIconRes();
    }

    /** Update notifications show while the user lets the app post notifications. */
    public boolean canShow(Context context, PendingNotification notification) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The app's own notification for an update; none here, so the checker's own is built. */
    public NotificationProvider createProvider(PendingNotification notification) {
        return null;
    }

    public UpdateListener getListener() {
        return config.getUpdateListener();
    }

    /** Whether the app opens the update itself; this app leaves it to the checker's launchers. */
    public boolean getContext(Context context, AppInfo info) {
        return false;
    }
}
