/*
 * Helpers for detecting the main thread and running a Callable on it.
 */
package app.util3;

import android.os.Looper;

import bolts.Task;

import java.util.concurrent.Callable;

public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnUiThread(Callable call) {
        // On the main thread the Callable runs at once and its result and exceptions are dropped;
        // elsewhere it is queued on the UI executor and this returns without waiting.
        if (isMainThread()) {
            try {
                call.call();
            } catch (Exception e) {
            }
        } else {
            Task.call(call, Task.UI_THREAD_EXECUTOR);
        }
    }
}
