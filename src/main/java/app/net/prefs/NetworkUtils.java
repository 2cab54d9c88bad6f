/*
 * Assembles a Snapshot from three parts: device details, app details and network state, each built
 * by its own method from the same RequestInfo. Every optional value is gathered only when its bit
 * is set in the request's field flags. Otherwise it keeps a fallback such as null, -1, false or a
 * decoded default. isVpnConnected serves getNetworkState, and the Properties arguments are
 * accepted but never read.
 */
package app.net.prefs;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;

import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import app.analytics3.AppUtils;
import app.core.analytics.network.NetworkTypeResolver;
import app.analytics.permission.ByteStringUtil;
import app.analytics.permission.ComponentLauncher;
import app.analytics.permission.MarketUtils;
import app.analytics.permission.OaidServiceConnection;
import app.analytics.permission.PackageUtils;
import app.analytics.permission.RomChecker;
import app.net.Flags;
import app.net.request.RequestInfo;
import app.net.request.Snapshot;

import app.link.route.deeplink.StringDecoder;

public class NetworkUtils {
    /**
     * Chooses its method by API level. From 23 on, it checks whether the active network has
     * transport 4, Android's VPN transport. On 21 and 22 it visits every connected network, and
     * each one with capabilities overwrites the result, so the last such network decides it. Below
     * 21 it only checks whether networkType starts with a decoded prefix. It returns false when no
     * branch finds anything.
     */
    public static boolean isVpnConnected(Context context, String networkType) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ComponentLauncher.getSystemService(context, StringDecoder.decode(""));
        boolean vpnConnected = false;
        if (Build.VERSION.SDK_INT >= 23) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    vpnConnected = networkCapabilities.hasTransport(4);
                }
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            Network[] allNetworks = connectivityManager.getAllNetworks();
            if (allNetworks != null) {
                for (Network network : allNetworks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        NetworkCapabilities networkCapabilities2 = connectivityManager.getNetworkCapabilities(network);
                        if (networkCapabilities2 != null) {
                            vpnConnected = networkCapabilities2.hasTransport(4);
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(networkType)) {
            vpnConnected = networkType.startsWith(StringDecoder.decode(""));
        }
        return vpnConnected;
    }

    /**
     * Each optional field is read only when its flag bit is set; otherwise it stays null, false or
     * -1. The fields passed as literals (false, -1, null) are always those values.
     */
    public static Snapshot.DeviceInfo getDeviceInfo(Context context, RequestInfo requestInfo, Properties properties) {
        Flags fieldFlag = requestInfo.getFieldFlag();
        String androidId = fieldFlag.hasFlag(2) ? DeviceInfoUtils.getAndroidId(context) : null;
        String oaid = fieldFlag.hasFlag(131072) ? OaidServiceConnection.oaid : null;
        context.registerReceiver(null, new IntentFilter(StringDecoder.decode("")));
        String language = requestInfo.getLanguage();
        // A non-empty language from the request is used as given. Otherwise the first entry of the
        // default locale list is used, for example "en_US".
        String locale = TextUtils.isEmpty(language) ? LocaleListCompat.getDefault().get(0).toString() : language;
        String region = requestInfo.getRegion();
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Offset from UTC in minutes
        short timeZoneOffset = (short) (calendar.getTimeZone().getOffset(calendar.getTimeInMillis()) / 1000 / 60);
        int sdkInt = Build.VERSION.SDK_INT;
        String osVersion = fieldFlag.hasFlag(8192) ? Build.VERSION.RELEASE : null;
        boolean marketInstalled = fieldFlag.hasFlag(262144) && MarketUtils.isMarketInstalled(context);
        long elapsedRealtime = fieldFlag.hasFlag(64) ? SystemClock.elapsedRealtime() : -1L;
        PackageManager packageManager = context.getPackageManager();
        String primaryVersionName = StringDecoder.decode("");
        // If the package lookup throws, for example because that package is not installed, the
        // decoded default set above is kept.
        if (fieldFlag.hasFlag(128)) {
            try {
                primaryVersionName = packageManager.getPackageInfo(StringDecoder.decode(""), 0).versionName;
            } catch (Throwable ignored) {
            }
        }
        String secondaryVersionName = StringDecoder.decode("");
        if (fieldFlag.hasFlag(256)) {
            try {
                secondaryVersionName = packageManager.getPackageInfo(StringDecoder.decode(""), 0).versionName;
            } catch (Throwable ignored) {
            }
        }
        return new Snapshot.DeviceInfo(context, androidId, oaid, false, (byte) -1, (byte) -1, null, locale, region,
                currentTimeMillis, timeZoneOffset, -1, -1, sdkInt, osVersion, marketInstalled, false, elapsedRealtime,
                primaryVersionName, secondaryVersionName);
    }

    /**
     * getAppInfo may return null when the app's own package info cannot be read, and the Snapshot
     * is still built with that null.
     */
    public static Snapshot getSnapshot(Context context, RequestInfo requestInfo) {
        return new Snapshot(getDeviceInfo(context, requestInfo, null), getAppInfo(context, requestInfo, null), getNetworkState(context, requestInfo, null));
    }

    public static Snapshot.NetworkState getNetworkState(Context context, RequestInfo requestInfo, Properties properties) {
        Flags fieldFlag = requestInfo.getFieldFlag();
        // The request's network type takes priority. The platform is asked only when it is null,
        // and only when the decoded permission is granted. Any exception leaves the type null, and
        // isVpnConnected then skips its string check.
        String networkType = requestInfo.getNetworkType();
        if (networkType == null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == 0) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        networkType = activeNetworkInfo.getTypeName();
                    }
                }
            } catch (Exception unused) {
            }
        }
        boolean hasFlag = fieldFlag.hasFlag(4);
        boolean proxySet = false;
        boolean vpnConnected = hasFlag && isVpnConnected(context, networkType);
        if (fieldFlag.hasFlag(8)) {
            proxySet = !TextUtils.isEmpty(Proxy.getDefaultHost());
        }
        int networkTypeCode = -1;
        // The assignment inside the condition runs only when flag 16 is set. When the flag is
        // clear the code stays -1. When the flag is set, the request's code is used, and a request
        // code of 0 falls back to the resolver; for example, a request code of 3 is kept as 3.
        if (fieldFlag.hasFlag(16) && (networkTypeCode = requestInfo.getNetworkTypeCode()) == 0) {
            networkTypeCode = NetworkTypeResolver.getNetworkType(context);
        }
        return new Snapshot.NetworkState(null, vpnConnected, proxySet, networkTypeCode);
    }

    public static Snapshot.AppInfo getAppInfo(Context context, RequestInfo requestInfo, Properties properties) {
        Flags fieldFlag = requestInfo.getFieldFlag();
        String appName = requestInfo.getAppName(context);
        String appVersion = requestInfo.getAppVersion(context);
        String moduleName = requestInfo.getModuleName();
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception unused) {
            packageInfo = null;
        }
        // Failing to read this app's own package info ends the method with null instead of a
        // partial AppInfo.
        if (packageInfo == null) {
            return null;
        }
        int versionCode = packageInfo.versionCode;
        String channel = requestInfo.getChannel();
        String encode = fieldFlag.hasFlag(512) ? ByteStringUtil.encode(requestInfo.getSignature()) : null;
        // On a custom ROM the installer is reported as an empty string and the package manager is
        // not asked.
        String installerPackageName = RomChecker.isCustomRom() ? "" : packageManager.getInstallerPackageName(packageName);
        // Bit 1: system app, bit 2: permission granted
        short appFlags = 0;
        // The result ranges from 0 to 3; for example, a system app with the permission granted
        // gets 1 | 2 = 3. It stays 0 whenever flag 2048 is clear.
        if (fieldFlag.hasFlag(2048)) {
            if ((packageInfo.applicationInfo.flags & 1) != 0) {
                appFlags = 1;
            }
            if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == 0) {
                appFlags = (short) (appFlags | 2);
            }
        }
        List<String> permissions = requestInfo.getPermissions(context);
        String deviceBrand = requestInfo.getDeviceBrand(context);
        String appTag = AppUtils.getAppTag();
        String sdkVersion = requestInfo.getSdkVersion();
        Snapshot.AppInfo appInfo = new Snapshot.AppInfo(appName, appVersion, moduleName, packageName, PackageUtils.getVersion(context), channel, encode, installerPackageName, packageInfo.firstInstallTime, packageInfo.lastUpdateTime, appFlags, permissions, deviceBrand, appTag, sdkVersion);
        return appInfo;
    }
}
