/*
 * Two helpers that pass a Runnable to the shared MainThreadExecutor, through post or through
 * execute.
 */
package app.ad.util;

import app.util.MainThreadExecutor;

public class ThreadUtils {

    public static void runOnMainThread(Runnable runnable) {
        MainThreadExecutor.getInstance().post(runnable);
    }

    public static void runNow(Runnable runnable) {
        MainThreadExecutor.getInstance().execute(runnable);
    }
}
