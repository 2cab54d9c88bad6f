package app.net.prefs;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.LocaleListCompat;

import java.util.Random;
import java.util.zip.CRC32;

import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;

/**
 * Builds a user-agent string from the OS release, default locale, device model, build ID, a CRC32
 * of the package name and a build tag. The static cachedUserAgent is built on the first call and
 * reused afterwards. Every call appends a new random long and then strips out any characters that
 * are not printable ASCII.
 */
public class UserAgent {
    /**
     * Seeded with the clock when the class loads, and shared by every call.
     */
    public static Random random = new Random(System.currentTimeMillis());
    public static String cachedUserAgent = "";

    // Keeps only printable ASCII characters
    public static String sanitize(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char charAt = value.charAt(i);
            // The kept range runs from space (0x20) to '~' (0x7E), so tabs, newlines and non-ASCII
            // letters are dropped; for example, "Ünit\n" becomes "nit". A null value throws
            // NullPointerException.
            if (charAt >= ' ' && charAt <= '~') {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    public static String getUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(cachedUserAgent)) {
            sb.append(StringDecoder.decode(""));
            String release = Build.VERSION.RELEASE;
            if (!TextUtils.isEmpty(release)) {
                sb.append(release);
            } else {
                sb.append(StringDecoder.decode(""));
            }
            sb.append(StringDecoder.decode(""));
            sb.append(LocaleListCompat.getDefault().get(0).toString());
            sb.append(StringDecoder.decode(""));
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                sb.append(model);
            }
            sb.append(StringDecoder.decode(""));
            sb.append(Build.ID);
            String packageName = context.getPackageName();
            CRC32 crc32 = new CRC32();
            crc32.update(packageName.getBytes());
            // CRC32 values are appended as unsigned decimals from 0 to 4294967295.
            sb.append(crc32.getValue());
            sb.append(AppUtils.getBuildTag());
            sb.append('M');
            cachedUserAgent = sb.toString();
        } else {
            sb.append(cachedUserAgent);
        }

        // The random suffix makes every returned string different, even though the prefix is
        // cached. A negative long keeps its '-', since that character is printable.
        return sanitize(sb.append(random.nextLong()).toString());
    }
}
