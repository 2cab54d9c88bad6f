package app.common.lib.base.tracker;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the page that ad events of the open edit session show on. */
public final class AdEventDispatcher {
    private static WeakReference<Activity> host = new WeakReference<>(null);

    private AdEventDispatcher() {
    }

    public static void register(Activity activity) {
        host = new WeakReference<>(activity);
    }
}
