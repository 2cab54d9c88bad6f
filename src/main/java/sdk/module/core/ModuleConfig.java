package sdk.module.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.download.task2.BaseDownloadManager;
import app.imageload2.UpdateListener;

/**
 * The app's side of the update module: its server, the engine its downloads go through, whether
 * installs may be offered, the icon its notifications show, and who hears of a download.
 */
public abstract class ModuleConfig {

    public abstract String getHost();

    public abstract BaseDownloadManager getDownloadManager();

    public abstract boolean isEnabled(Context context);

    public abstract Drawable getIcon(Context context);

    public abstract int getIconRes();

    public abstract UpdateListener getUpdateListener();

    /** Whether the app opens the url itself (an in-app page); none here, so it is opened as a link. */
    public boolean tryLaunch(Context context, String url) {
        return false;
    }

    /** How long the unknown-source guide waits before it is shown again (a day). */
    public long getCooldownMillis() {
        return DAY;
    }

    /** How often an update's install prompt is shown at most. */
    public int getMaxShowCount() {
        return 3;
    }

    /** How long an update's install prompt waits before it is shown again. */
    public long getShowIntervalMillis() {
        return DAY;
    }

    /** The same for a flagged update. */
    public long getFlaggedIntervalMillis() {
        return DAY;
    }

    public static final long DAY = 24L * 60 * 60 * 1000;
}
