/*
 * Contract for update checkers: a Factory yields a Builder, whose checkUpdate reports hasUpdate, a
 * status code and a payload through Callback.
 */
package app.config;

import android.content.Context;

public interface Builder {
    /**
     * Requests updates and returns the results via the callback.
     */
    void checkUpdate(Context context, String referrer, Callback callback);

    interface Factory {
        Builder create();
    }

    interface Callback {
        void onComplete(boolean hasUpdate, int code, Object packages);
    }
}
