package org.lorvaria.ssplib.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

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

    /** Set once the device library that reads the system update time is loaded; not on this device. */
    public static boolean isLibraryLoaded = false;

    /** The device and app fields every ad request carries. */
    public static Map<String, Object> genPermParams(Context context) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("sdk_int", Build.VERSION.SDK_INT);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("language", Locale.getDefault().getLanguage());
        params.put("app_version", getVersionCode(context, context.getPackageName()));
        return params;
    }

    /** "wifi", "mobile", or "none" when there is no connection. */
    @SuppressWarnings("deprecation")
    public static String getNetStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getLocalTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getLocalZone() {
        return TimeZone.getDefault().getID();
    }

    /** Whether requests are for a child-directed app (COPPA); this app is not. */
    public static boolean isCOPPA() {
        return false;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The device's boot time, in seconds since the epoch. */
    public static String getBoot() {
        return String.valueOf((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000L);
    }

    public static String getUpdate() {
        return "";
    }

    /** The version code of an installed package, or null when it is not installed. */
    @SuppressWarnings("deprecation")
    public static String getVersionCode(Context context, String packageName) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
