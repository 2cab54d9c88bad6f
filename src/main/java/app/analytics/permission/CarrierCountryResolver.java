package app.analytics.permission;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.analytics3.AppUtils;

/** The SIM's operator (MCC+MNC) and its country, as DeviceInfoUtils records them. */
public final class CarrierCountryResolver {
    private static String simCountry;

    private CarrierCountryResolver() {
    }

    private static TelephonyManager telephony() {
        Context context = AppUtils.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getSimOperator() {
        TelephonyManager tm = telephony();
        return tm == null ? null : tm.getSimOperator();
    }

    /** Whether a SIM is in: the phone names a SIM operator (InstallHelper.isSideloaded). */
    public static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && !TextUtils.isEmpty(tm.getSimOperator());
    }

    /** The SIM's country code, read once a run. */
    public static String getCachedSimOperator() {
        if (simCountry == null) {
            TelephonyManager tm = telephony();
            if (tm != null) simCountry = tm.getSimCountryIso();
        }
        return simCountry;
    }
}
