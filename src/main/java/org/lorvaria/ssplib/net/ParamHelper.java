package org.lorvaria.ssplib.net;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Device parameters the ad library puts into its requests. */
public final class ParamHelper {

    /** The device IMEI, or "" where the system withholds it (no permission, no phone, Android 10+). */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
