package app.camera.util;

import java.util.Locale;

/** The locale the app shows its text in. */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Locale getLocale() {
        return Locale.getDefault(Locale.Category.DISPLAY);
    }
}
