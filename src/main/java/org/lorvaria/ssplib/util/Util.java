/*
 * Supplies static helpers for device and network details, size formatting, hashing and package or
 * MIME lookups. Several helpers cache results in public static fields (ANDROID_ID, widthPixels,
 * heightPixels) that later calls reuse. getIMEIForMD5 and getMacFromHardwareForMD5 both feed their
 * values through md5.
 */
package org.lorvaria.ssplib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import java.net.NetworkInterface;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

import org.lorvaria.ssplib.net.ParamHelper;

import app.analytics3.AppUtils;
import app.netinfo.NetworkUtils;

import app.link.route.deeplink.StringDecoder;

public class Util {

    /**
     * Shared by getDownloadProgressT; limited to at most one fractional digit by the static block
     * below.
     */
    public static NumberFormat mSizeFormat = NumberFormat.getInstance();


    static {
        mSizeFormat.setMaximumFractionDigits(1);
    }

    /**
     * Adds 0.5 before truncation so positive values round to nearest: 10 dip at density 2.75 gives
     * 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dip2px(Context context, float dipvalue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipvalue * scale + 0.5f);
    }

    public static String ANDROID_ID = "";

    public static String getAndroidId(Context context) {
        // A null or empty result is not cached, so the next call queries the settings again.
        if (TextUtils.isEmpty(ANDROID_ID)) {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(), StringDecoder.decode(""));
        }
        return ANDROID_ID;
    }

    /**
     * Returns 1 only for landscape; portrait and undefined orientations both give 0.
     */
    public static int getConfigurationOrientation(Context c) {
        if (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 1;
        } else {
            return 0;
        }
    }

    public static int heightPixels;
    public static int widthPixels;
    /**
     * A null context leaves the previous widthPixels and heightPixels untouched, and both start at
     * 0.
     */
    public static void getDisplayMetrics(Context c) {
        if (c != null){
            WindowManager manager = (WindowManager) c.getSystemService(StringDecoder.decode(""));
            widthPixels = manager.getDefaultDisplay().getWidth();
            heightPixels = manager.getDefaultDisplay().getHeight();
        }
    }

    /**
     * Picks the largest unit under which size fits and divides by the matching power of 1024. For
     * example, 1,500,000 bytes is at least 1,048,576, so it becomes 1,500,000 / 1,048,576 = 1.43,
     * formatted as "1.4" plus that unit's suffix. Zero has its own fixed text, and negative sizes
     * fall into the first branch and print raw.
     */
    public static String getDownloadProgressT(long size) {
        if (size == 0) {
            return StringDecoder.decode("");
        }
        if (size < 1024) { // 1K
            return size + StringDecoder.decode("");
        } else if (size < (1024 * 1024)) { // 1M
            float result = ((float) size) / 1024f;
            return mSizeFormat.format(result) + StringDecoder.decode("");
        } else if (size < (1024 * 1024 * 1024)) { // 1G
            float result = ((float) size) / (1024f * 1024f);
            return mSizeFormat.format(result) + StringDecoder.decode("");
        } else {
            float result = ((float) size) / (1024f * 1024f * 1024f);
            return mSizeFormat.format(result) + StringDecoder.decode("");
        }
    }

    /**
     * Returns an empty string, not a hash, when no IMEI is available.
     */
    public static String getIMEIForMD5(Context context) {
        String imei = ParamHelper.getImei(context);
        String md5Imei = "";
        if (!TextUtils.isEmpty(imei)) {
            md5Imei = md5(imei);
        }
        return md5Imei;
    }

    public static String getIp() {
        try {
            WifiManager wifiManager = (WifiManager) AppUtils.getApplication().getSystemService(StringDecoder.decode(""));

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // The int stores the address low byte first, so 0x0101A8C0 is printed as 192, 168, 1,
            // 1 with the decoded separator between parts.
            int ipAddress = wifiInfo.getIpAddress();

            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append(ipAddress & 0xFF)
                    .append(StringDecoder.decode(""))
                    .append((ipAddress >> 8) & 0xFF)
                    .append(StringDecoder.decode(""))
                    .append((ipAddress >> 16) & 0xFF)
                    .append(StringDecoder.decode(""))
                    .append((ipAddress >> 24) & 0xFF);

            return sBuilder.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Only the interface whose name matches the decoded name, ignoring case, is used, and the
     * first match returns at once. Returns an empty string when that interface has no hardware
     * address, and the decoded fallback when no interface matched or an exception occurred.
     */
    public static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase(StringDecoder.decode("")))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format(StringDecoder.decode(""), b));
                }

                // Removes the last character of the joined per-byte text; an empty address skips
                // this.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringDecoder.decode("");
    }

    /**
     * Strips every occurrence of the decoded substring before hashing, and md5 turns an empty
     * input into an empty string.
     */
    public static String getMacFromHardwareForMD5() {
        String result = getMacFromHardware();
        result = result.replace(StringDecoder.decode(""), "");
        return md5(result);
    }

    /**
     * Hashes with the algorithm named by the decoded string over the default-charset bytes of the
     * input, then turns each byte into two lower-case hex characters. Empty or null input returns
     * an empty string, as does an unavailable algorithm.
     */
    public static String md5(String basicString) {
        if (TextUtils.isEmpty(basicString)) {
            return "";
        }
        try {
            java.security.MessageDigest localMessageDigest = java.security.MessageDigest.getInstance(StringDecoder.decode(""));
            byte[] arrayOfByte = localMessageDigest.digest(basicString.getBytes());
            String result = "";
            for (byte b : arrayOfByte) {
                // Masking with 0xFF prevents sign extension, so byte -1 becomes "ff" instead of
                // "ffffffff".
                String temp = Integer.toHexString(b & 0xFF);
                // Single-digit values get the decoded prefix so every byte takes two characters.
                if (temp.length() == 1) {
                    temp = StringDecoder.decode("") + temp;
                }
                result += temp;
            }
            return result;//得到返回的MD5值
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getNetType() {
        byte type = NetworkUtils.getNetworkType(AppUtils.getContext());
        String netType;
        // Codes 8 and 9 share one label; any code not listed gets the default text.
        switch (type) {
            case -2:
                netType = StringDecoder.decode("");
                break;
            case 2:
                netType = StringDecoder.decode("");
                break;
            case 3:
                netType = StringDecoder.decode("");
                break;
            case 4:
                netType = StringDecoder.decode("");
                break;
            case 8:
            case 9:
                netType = StringDecoder.decode("");
                break;
            default:
                netType = StringDecoder.decode("");
        }
        return netType;
    }

    /**
     * Parses the archive at the path; an unreadable file, a null result or any exception gives an
     * empty string.
     */
    public static String getPackageNameFromFilePath(Context context, String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return info.packageName;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * The extension comes from the URL text alone; the result is null when the map knows no type
     * for it.
     */
    public static String getMimeType(String url) {
        String fileType = MimeTypeMap.getFileExtensionFromUrl(url);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(fileType);
    }
}
