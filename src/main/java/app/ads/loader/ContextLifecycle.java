/*
 * Contract for objects told when a Context is created and when it is destroyed.
 */
package app.ads.loader;

import android.content.Context;

public interface ContextLifecycle {
    void onCreate(Context context);

    void onDestroy(Context context);
}
