/*
 * Runs account work off the main thread through a single shared instance: cleanInBackground hands
 * a Context to a bolts background task, which calls cleanCache, and cleanCache only asks
 * VipManager to refresh the account for that Context.
 */
package app.loading;

import android.content.Context;

import bolts.Task;

import kotlin.jvm.internal.Intrinsics;

import app.usercenter.model.VipManager;
import app.link.route.deeplink.StringDecoder;

public final class CacheCleaner {
    public static final CacheCleaner INSTANCE;

    static {
        StringDecoder.decode("");
        INSTANCE = new CacheCleaner();
    }

    public final void cleanInBackground(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        // The lambda runs on the bolts background executor and returns immediately here, so the
        // caller never waits for the refresh or sees its outcome.
        Task.callInBackground(() -> cleanCache(context));
    }

    public static final String cleanCache(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        VipManager.INSTANCE.refreshAccount(context);
        // The task's result is always null; the refresh is the only effect.
        return null;
    }
}
