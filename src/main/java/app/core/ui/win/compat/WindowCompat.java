/*
 * Exposes a static setFlags(context, resId) hook whose body performs no work.
 */
package app.core.ui.win.compat;

import android.content.Context;

public class WindowCompat {

    public static void setFlags(Context context, int resId) {
    }
}
