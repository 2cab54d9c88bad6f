/*
 * Reports whether the calling thread runs Android's main looper.
 */
package app.core.list.store.entries;

import android.os.Looper;

public class AdManager {
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
