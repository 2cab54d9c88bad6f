/*
 * Reads the system display locale and applies a new locale to a Resources configuration, rejecting
 * null, empty-language or unchanged locales.
 */
package app.auth.headers;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.link.route.deeplink.StringDecoder;

public class LocaleUtil {
    static {
        // Decoded at class load; the result is not kept.
        StringDecoder.decode("");
    }

    public static Locale systemLocale() {
        // Only above API 24 (N) is the display category used; N itself and lower use the plain
        // default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return Locale.getDefault(Locale.Category.DISPLAY);
        }
        return Locale.getDefault();
    }

    public static boolean setLocale(Resources resource, Locale newLocale) {
        if (null == newLocale) {
            return false;
        }

        try {
            if (TextUtils.isEmpty(newLocale.getLanguage())) {
                return false;
            }
            // This compares references, so an equal but separately built Locale still passes and
            // gets applied.
            if (Locale.getDefault() == newLocale) {
                return false;
            }

            // A copy is edited, so the live configuration changes only through
            // updateConfiguration.
            Configuration conf = new Configuration(resource.getConfiguration());
            conf.locale = newLocale;
            // Layout direction follows the locale only above API 17.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                conf.setLayoutDirection(newLocale);
            }
            resource.updateConfiguration(conf, resource.getDisplayMetrics());
            return true;
        } catch (Exception e) {

        }
        // Any thrown exception ends here, giving the same false as the rejected inputs.
        return false;
    }
}
