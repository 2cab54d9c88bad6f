/*
 * Builds a user-agent style string from the Android release, default locale, device model and
 * build ID, joined by decoded separators. The string is filtered to printable ASCII and cached in
 * a static field. Synchronization keeps concurrent first calls from building it twice.
 */
package app.auth.headers;

import android.os.Build;

import java.util.Locale;

import app.link.route.deeplink.StringDecoder;

public class DeviceInfo {

    public static synchronized String userAgent() {
        if (cachedUserAgent != null) {
            return cachedUserAgent;
        }

        // The cache is checked first, so the decoding and assembly below run once per process
        // unless the field is reset.
        StringBuilder builder = new StringBuilder(StringDecoder.decode (""));

        String deviceName;
        String version = Build.VERSION.RELEASE;
        if (version.length() > 0) {
            builder.append(version);
        } else {
            // An empty release falls back to a decoded value, so this slot is never blank.
            builder.append(StringDecoder.decode (""));
        }
        builder.append(StringDecoder.decode (""));

        builder.append(Locale.getDefault().toString());
        builder.append(StringDecoder.decode (""));
        String model = Build.MODEL;
        // An empty model adds nothing, leaving the preceding separator directly before the build
        // ID part.
        if (model.length() > 0) {
            builder.append(model);
        }
        deviceName = builder.toString();

        String buildID = Build.ID;
        builder = new StringBuilder(deviceName);
        builder.append(StringDecoder.decode(""));
        builder.append(buildID);
        builder.append(StringDecoder.decode (""));
        String result = builder.toString();
        // Filtering runs last, so decoded parts and device values are reduced alike before
        // caching.
        return cachedUserAgent = stripNonPrintable(result);
    }


    /**
     * remove non-printable characters.
     */
    public static String stripNonPrintable(String str) {
        StringBuilder builder = new StringBuilder();
        int ch;
        for (int i = 0; i < str.length(); i++) {
            ch = str.charAt(i);
            // Keeps 0x20 (space) through 0x7e (~); for example a tab (0x09) or "é" (0xe9) is
            // dropped.
            if (ch >= 0x20 && ch <= 0x7e)
                builder.append((char) ch);
        }
        return builder.toString();
    }

    /**
     * Null until the first userAgent call; being public and non-final, an outside write changes
     * what later calls return.
     */
    public static String cachedUserAgent;
}
