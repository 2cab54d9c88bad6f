/*
 * Returns the display-category default locale on API levels above N, and the plain default locale
 * on N and below.
 */
package app.network2;

import android.os.Build;

import java.util.Locale;

public class LocaleUtils {
    public static Locale getDefaultLocale() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return Locale.getDefault(Locale.Category.DISPLAY);
        }
        return Locale.getDefault();
    }
}
