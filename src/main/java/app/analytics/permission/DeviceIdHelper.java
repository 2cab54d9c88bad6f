/*
 * Thin device-identity helpers: the emulator check delegates to EmulatorDetector, and the other
 * two read system secure settings.
 */
package app.analytics.permission;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.Charset;

public class DeviceIdHelper {

    public static boolean isEmulatorDevice(Context ctx) {
        return EmulatorDetector.isEmulator(ctx);
    }

    /** Whether the user has asked that ads not track this device (the system's limit-ad-tracking setting). */
    public static boolean isTrackingLimited(Context context) {
        // A missing setting defaults to 0, so only an explicit 1 counts as limited.
        return Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1;
    }

    public static String getAndroidId(Context context) {
        // The setting name is kept as bytes and turned into a String with the default charset on
        // each call.
        byte[] ANDROID_ID_KEY_BYTES = new byte[]{97, 110, 100, 114, 111, 105, 100, 95, 105, 100};
        try {
            return Settings.Secure.getString(context.getContentResolver(), new String(ANDROID_ID_KEY_BYTES, Charset.defaultCharset()));
        } catch (Exception e) {
            return null;
        }
    }

}
