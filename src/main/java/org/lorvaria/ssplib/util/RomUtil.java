/*
 * Works out which vendor system the device runs and pairs it with a matching app-market package
 * name, caching the result in three static fields. getRomAndMarket does the work: it reads system
 * properties in a fixed order through getProp, then falls back to the manufacturer string and
 * finally to the build display string. Every public getter and checkRom runs that probe first when
 * its field is still null, so callers never need to start it themselves. Nothing synchronizes the
 * probe, so concurrent first callers may each run it, and the last one to finish sets the fields.
 */
package org.lorvaria.ssplib.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.link.route.deeplink.StringDecoder;

public class RomUtil {
    public static final String EMUI = StringDecoder.decode("");
    public static final String MIUI = StringDecoder.decode("");
    public static final String VIVO = StringDecoder.decode("");
    public static final String OPPO = StringDecoder.decode("");
    public static final String SAMSUNG = StringDecoder.decode("");
    public static final String SMARTISAN = StringDecoder.decode("");
    public static final String QIONEE = StringDecoder.decode("");
    public static final String LENOVO = StringDecoder.decode("");
    public static final String ZTE = StringDecoder.decode("");
    public static final String NUBIA = StringDecoder.decode("");
    public static final String FLYME = StringDecoder.decode("");
    public static final String HUAWEI_APPMARKET = StringDecoder.decode("");
    public static final String XIAOMI_MARKET = StringDecoder.decode("");
    public static final String VIVO_MARKET = StringDecoder.decode("");
    public static final String OPPO_MARKET = StringDecoder.decode("");
    public static final String SMARTISANOS_APPSTORE = StringDecoder.decode("");
    public static final String GIONEE_MARKET = StringDecoder.decode("");
    public static final String LENOVO_APPSTORE = StringDecoder.decode("");
    public static final String SAMSUNGAPPS_MARKET = StringDecoder.decode("");
    public static final String SAMSUNG_MARKET_MAIN = StringDecoder.decode("");
    public static final String ZTE_MARKET = StringDecoder.decode("");
    public static final String NUBIA_MARKET = StringDecoder.decode("");
    public static final String MEIZU_STORE = StringDecoder.decode("");
    /**
     * Filled only by getRomAndMarket; osVersionName holds the last probed property value, which
     * may be empty or null when the vendor was found by manufacturer.
     */
    public static String osVersionName, currentRomName, marketPackageName;

    /**
     * Compares by exact, case-sensitive equality against the cached name, so callers should pass
     * one of the constants above.
     */
    public static boolean checkRom(String romName) {
        if (null == currentRomName) {
            getRomAndMarket();
        }
        return currentRomName.equals(romName);
    }

    /**
     * Never returns null: a missing manufacturer becomes an empty string, which matches none of
     * the substring checks in getRomAndMarket.
     */
    public static String getManufacturer() {
        String manufa = Build.MANUFACTURER;
        if (manufa == null) {
            manufa = "";
        }
        return manufa.trim();
    }

    public static String getMarketPackageName() {
        if (null == marketPackageName) {
            getRomAndMarket();
        }
        return marketPackageName;
    }

    public static String getOsVersionName() {
        if (null == osVersionName) {
            getRomAndMarket();
        }
        return osVersionName;
    }

    /**
     * Runs an external command built from a decoded prefix plus the property name and returns only
     * the first line of its output. Returns null if the command yields no line or anything throws,
     * and callers treat null and empty alike through TextUtils.isEmpty.
     */
    public static String getProp(String propertyName) {
        try {
            java.lang.Process p = Runtime.getRuntime().exec(StringDecoder.decode("") + propertyName);

            InputStream in = p.getInputStream();
            String line;
            // The reader is closed right after one line is read, so any further output is never
            // consumed.
            try (BufferedReader input = new BufferedReader(new InputStreamReader(in), 1024)) {
                line = input.readLine();
            }
            return line;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Order matters because the first probe that returns non-empty text wins and the rest are
     * skipped. If several vendor properties were set, the earliest one in this sequence decides
     * the name and the market.
     */
    public static void getRomAndMarket() {
        osVersionName = getProp(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = EMUI;
            marketPackageName = HUAWEI_APPMARKET;
            return;
        }
        osVersionName = getProp(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = MIUI;
            marketPackageName = XIAOMI_MARKET;
            return;
        }
        osVersionName = getProp(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = OPPO;
            marketPackageName = OPPO_MARKET;
            return;
        }
        osVersionName = getProp(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = VIVO;
            marketPackageName = VIVO_MARKET;
            return;
        }
        osVersionName = getProp(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = SMARTISAN;
            marketPackageName = SMARTISANOS_APPSTORE;
            return;
        }

        osVersionName = getProp(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = QIONEE;
            marketPackageName = GIONEE_MARKET;
            return;
        }
        osVersionName = getProp(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(osVersionName)) {
            currentRomName = LENOVO;
            marketPackageName = LENOVO_APPSTORE;
            return;
        }

        // Upper-casing here means the vendor constants must be upper-case for contains to match;
        // Samsung is tested before ZTE, which is tested before Nubia.
        String manufaUpper = getManufacturer().toUpperCase();
        if (manufaUpper.contains(SAMSUNG)) {
            currentRomName = SAMSUNG;
            marketPackageName = SAMSUNGAPPS_MARKET;
            return;
        }

        if (manufaUpper.contains(ZTE)) {
            currentRomName = ZTE;
            marketPackageName = ZTE_MARKET;
            return;
        }
        if (manufaUpper.contains(NUBIA)) {
            currentRomName = NUBIA;
            marketPackageName = NUBIA_MARKET;
            return;
        }

        // Build.DISPLAY is upper-cased only for the test, while osVersionName keeps its original
        // case.
        osVersionName = Build.DISPLAY;
        if (osVersionName.toUpperCase().contains(FLYME)) {
            currentRomName = FLYME;
            marketPackageName = MEIZU_STORE;
            return;
        }
        // The fallback uses the raw manufacturer in upper case as the ROM name, so checkRom only
        // matches it when a caller passes that exact text.
        osVersionName = StringDecoder.decode("");
        currentRomName = Build.MANUFACTURER.toUpperCase();
        marketPackageName = StringDecoder.decode("");
    }

    public static String getRomName() {
        if (null == currentRomName) {
            getRomAndMarket();
        }
        return currentRomName;
    }

    /**
     * Each is... helper returns true only when the cached ROM name equals its constant; every
     * lookup after the first reuses the cache.
     */
    public static boolean isEmui() {
        return checkRom(EMUI);
    }

    public static boolean isMiui() {
        return checkRom(MIUI);
    }

    public static boolean isSamsung() {
        return checkRom(SAMSUNG);
    }

    public static boolean isVivo() {
        return checkRom(VIVO);
    }
}
