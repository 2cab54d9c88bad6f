/*
 * Answers many small questions about the device and its environment for the rest of the app:
 * memory and storage sizes, network VPN transport, mock locations, root traces, navigation bar,
 * granted permissions and app ops, cache and time expiry, and serialising strings into
 * FlatBuffers. Nearly every method is static and stands alone, and most turn missing services,
 * exceptions or absent data into false, null, zero or -1 instead of throwing. The shared state is
 * the cached home-launcher package set, the SDK-level flags fixed at class load and one seeded
 * Random. StorageUtils finds the external storage path that getExternalStorageStats measures, and
 * VolumeInfo carries each mounted volume it finds.
 */
package app.device.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import app.analytics.permission.OaidServiceConnection;
import app.analytics.permission.StorageSizes;
import app.analytics.permission.SystemSettings;
import app.enums.IoUtils;
import app.config4.CacheConfigs;
import app.config4.FeatureGate;
import app.usage.data.IntervalRecord;
import cn.selvorix.R;

public class DeviceUtils {
    /**
     * SDK-level flags computed once in the static block; they never change after the class loads.
     */
    public static final boolean sdkAtLeast20;
    public static final boolean sdkAtLeast19;
    public static final boolean sdkAtLeast21;
    public static final boolean sdkAtLeast22;
    public static final boolean sdkAtLeast18;
    public static final boolean sdkAtLeast17;
    public static final boolean sdkAtLeast16;
    public static final boolean sdkAtLeast23;
    public static final boolean sdkAtLeast24;
    /**
     * Launcher package names, filled lazily by isHomePackage and shared by all callers for the
     * life of the process.
     */
    public static final HashSet<String> homePackages;
    /**
     * Seeded from the wall clock at class load; getRandomDelay draws from it.
     */
    public static Random random;


    static {
        sdkAtLeast20 = Build.VERSION.SDK_INT >= 20;
        sdkAtLeast19 = Build.VERSION.SDK_INT >= 19;
        sdkAtLeast21 = Build.VERSION.SDK_INT >= 21;
        sdkAtLeast22 = Build.VERSION.SDK_INT >= 22;
        sdkAtLeast18 = Build.VERSION.SDK_INT >= 18;
        sdkAtLeast17 = Build.VERSION.SDK_INT >= 17;
        sdkAtLeast16 = Build.VERSION.SDK_INT >= 16;
        sdkAtLeast23 = Build.VERSION.SDK_INT >= 23;
        sdkAtLeast24 = Build.VERSION.SDK_INT >= 24;
        homePackages = new HashSet<>();
        random = new Random(System.currentTimeMillis());
    }

    /**
     * Queries every activity that answers MAIN with category HOME on the first call and caches the
     * package names; later calls only test the cached set. If the query finds nothing the set
     * stays empty, so false is returned and the query runs again on the next call.
     */
    public static boolean isHomePackage(final Context context, final String packageName) {
        if (DeviceUtils.homePackages.isEmpty()) {
            final Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            final List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
            if (queryIntentActivities != null) {
                for (final ResolveInfo resolveInfo : queryIntentActivities) {
                    DeviceUtils.homePackages.add(resolveInfo.activityInfo.packageName);
                }
            }
            if (DeviceUtils.homePackages.isEmpty()) {
                return false;
            }
        }
        return DeviceUtils.homePackages.contains(packageName);
    }

    /**
     * Integer division by 1024 twice, then compared with 1: a total of 2,097,151 gives 1 and
     * counts as low memory, while 2,097,152 gives 2 and does not.
     */
    public static boolean isLowMemoryDevice() {
        return StorageSizes.getMemoryTotal() / 1024L / 1024L <= 1L;
    }

    /**
     * Overwrites the times of both calendars passed in, so callers can reuse two instances across
     * many checks; the day is compared in each calendar's own time zone.
     */
    @SuppressLint("WrongConstant")
    public static boolean isSameDay(final Calendar firstCalendar, final Calendar secondCalendar, final long firstMillis, final long secondMillis) {
        firstCalendar.setTimeInMillis(firstMillis);
        secondCalendar.setTimeInMillis(secondMillis);
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR) && firstCalendar.get(Calendar.MONTH) == secondCalendar.get(Calendar.MONTH) && firstCalendar.get(Calendar.DAY_OF_MONTH) == secondCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * From API 23 on, the answer is whether this app can register a test location provider; below
     * that it reads the legacy mock_location secure setting, where any nonzero value means
     * enabled.
     */
    public static boolean isMockLocationEnabled(final Context context) {
        if (DeviceUtils.sdkAtLeast23) {
            final LocationManager locationManager = (LocationManager) context.getSystemService("location");
            if (locationManager == null) {
                return false;
            }
            boolean mockAllowed = true;
            try {
                // a test provider can only be added when this app is allowed to mock locations
                if (!locationManager.getAllProviders().contains("uvvth")) {
                    // Throws when the app may not mock locations, which the catch below turns into
                    // false.
                    locationManager.addTestProvider("uvvth", false, false, false, false, false, false, false, 0, 0);
                    if (locationManager.getAllProviders().contains("uvvth")) {
                        // The provider is removed again at once so the check leaves no provider
                        // behind; seeing it listed is what proves mocking is allowed.
                        locationManager.removeTestProvider("uvvth");
                    } else {
                        mockAllowed = false;
                    }
                } else {
                    mockAllowed = false;
                }
                return mockAllowed;
            } catch (Exception ex) {
                return false;
            }
        }
        return Settings.Secure.getInt(context.getContentResolver(), "mock_location", 0) != 0;
    }

    /**
     * Returns the builder's offset for the string, or 0 when the value is null or createString
     * throws, so a string array always gets one offset per element.
     */
    public static int createStringOffset(final FlatBufferBuilder flatBufferBuilder, final String value) {
        int offset = 0;
        if (value != null) {
            try {
                offset = flatBufferBuilder.createString(value);
                return offset;
            } catch (Throwable t) {
                return offset;
            }
        }
        return offset;
    }

    /**
     * Returns available and total bytes of the external storage path; when no path is found the
     * pair is -1, -1, and it is null when getStorageSizes fails.
     */
    public static long[] getExternalStorageStats(final Context context) {
        final String externalPath = StorageUtils.getExternalPath(context);
        if (!TextUtils.isEmpty(externalPath)) {
            return getStorageSizes(externalPath);
        }
        return new long[]{-1L, -1L};
    }

    /**
     * Copies the list into an array and delegates; a null list gives null, and null elements
     * become offset 0.
     */
    public static int[] createStringVector(final FlatBufferBuilder flatBufferBuilder, final List<String> list) {
        if (list == null) {
            return null;
        }
        final String[] strings = new String[list.size()];
        list.toArray(strings);
        return createStringArray(flatBufferBuilder, strings);
    }

    public static int[] createStringArray(final FlatBufferBuilder flatBufferBuilder, final String[] strings) {
        if (strings == null) {
            return null;
        }
        final int[] offsets = new int[strings.length];
        for (int i = 0; i < offsets.length; ++i) {
            offsets[i] = createStringOffset(flatBufferBuilder, strings[i]);
        }
        return offsets;
    }

    /**
     * Reads device_id from the private preferences file named after the package plus "_dna"; null
     * until something has stored it.
     */
    public static String getDeviceId(final Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_dna", Context.MODE_PRIVATE).getString("device_id", null);
    }

    public static boolean hasPermission(final Context context, final String permission) {
        return SystemSettings.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks the operation for this process's own uid and package; only MODE_ALLOWED counts, and
     * below API 19, a missing service or any exception gives false.
     */
    public static boolean checkAppOp(final Context context, final String op) {
        boolean allowed = false;
        if (Build.VERSION.SDK_INT >= 19) {
            final AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService("appops");
            if (appOpsManager == null) {
                return false;
            }
            try {
                if (appOpsManager.checkOpNoThrow(op, android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                    allowed = true;
                }
                return allowed;
            }
            catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Uppercase two-digit hex per byte joined by colons: bytes 0x0A and -1 give "0A:FF", and an
     * empty array gives "". A null array throws.
     */
    public static String bytesToHex(final byte[] bytes) {
        final StringBuilder sb = new StringBuilder();
        for (final byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(":");
            }
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    public static boolean isNetworkConnected(final Context context) {
        return isNetworkConnected(context, null);
    }

    /**
     * Despite the name, the result is whether a VPN transport is detected, not whether any network
     * is up. Without ACCESS_NETWORK_STATE the interface-name branch is used on every API level.
     */
    public static boolean isNetworkConnected(final Context context, final String interfaceName) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        boolean vpn = false;
        if (connectivityManager == null) {
            return false;
        }
        final boolean hasPermission = hasPermission(context, "android.permission.ACCESS_NETWORK_STATE");
        // API 23 and later only inspect the active network's capabilities.
        if (Build.VERSION.SDK_INT >= 23 && hasPermission) {
            final Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    vpn = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }
        }
        else if (Build.VERSION.SDK_INT >= 21 && hasPermission) {
            final Network[] allNetworks = connectivityManager.getAllNetworks();
            if (allNetworks != null) {
                boolean vpnFound = false;
                try {
                    for (final Network network : allNetworks) {
                        final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                        if (networkInfo != null) {
                            if (!networkInfo.isConnected()) {
                                continue;
                            }
                            final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                            if (networkCapabilities == null) {
                                continue;
                            }
                            vpnFound |= networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                            if (!vpnFound) {
                                continue;
                            }
                            vpn = vpnFound;
                            break;
                        }
                    }
                }
                catch (Exception ex) {
                    // An exception mid-scan returns whatever was found before it.
                    return vpnFound;
                }
                vpn = vpnFound;
            }
        }
        else {
            // When the caller names an interface, only its "tun" prefix is checked and the system
            // interfaces are not read.
            if (!TextUtils.isEmpty(interfaceName)) {
                vpn = interfaceName.startsWith("tun");
                return vpn;
            }
            try {
                final Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    final NetworkInterface networkInterface = networkInterfaces.nextElement();
                    // only the first interface that is up is checked
                    if (networkInterface.isUp()) {
                        vpn = networkInterface.getName().startsWith("tun");
                        break;
                    }
                }
            }
            catch (Exception ex2) {}
        }
        return vpn;
    }

    /**
     * Starts a fresh connection to load the identifier, then returns the shared static field as it
     * stands when loadOaid returns.
     */
    public static String getOaid(final Context context) {
        new OaidServiceConnection(context).loadOaid();
        return OaidServiceConnection.oaid;
    }

    /**
     * Whole seconds since the epoch, truncated; isCacheExpired compares stored timestamps against
     * this value.
     */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * The builder writes from the end of its buffer towards the front, so the finished bytes start
     * at the buffer position and span offset() bytes; they are copied into a new array of exactly
     * that size.
     */
    public static byte[] toByteArray(final FlatBufferBuilder flatBufferBuilder) {
        final ByteBuffer dataBuffer = flatBufferBuilder.dataBuffer();
        final byte[] buffer = dataBuffer.array();
        final int position = dataBuffer.position();
        final int size = flatBufferBuilder.offset();
        final byte[] bytes = new byte[size];
        System.arraycopy(buffer, position, bytes, 0, size);
        return bytes;
    }

    public static boolean isTablet(final Context context) {
        // Read from a boolean resource, so the answer follows whichever resource qualifier matches
        // the current configuration.
        return context.getResources().getBoolean(R.bool.o_isTablet);
    }

    public static boolean isUnknownSourcesAllowed(final Context context) {
        // Reads the legacy secure setting; a missing setting counts as not allowed.
        return Settings.Secure.getInt(context.getContentResolver(), "install_non_market_apps", 0) != 0;
    }

    /**
     * Maps true to 1 and false to 0; VolumeInfo.removable and isSystemPackage use these values.
     */
    public static byte toByte(final boolean value) {
        byte result;
        if (value) {
            result = 1;
        }
        else {
            result = 0;
        }
        return result;
    }

    /** Whether the device has a GPS receiver. */
    public static boolean hasGps(final Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /** Whether a USB cable is connected now (the system's last USB state). */
    public static boolean isUsbConnected(final Context context) {
        // A null receiver makes registerReceiver return the last sticky USB_STATE broadcast
        // without registering anything; null means none has been sent.
        final Intent state = context.registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
        return state != null && state.getBooleanExtra("connected", false);
    }

    /** Whether the collector's record store is off: it keeps records only while the collector runs. */
    public static boolean isDbDisabled() {
        return !Tracker.isStarted();
    }

    /**
     * True only when the NFC service exists and has a default adapter.
     */
    public static boolean hasNfc(final Context context) {
        final NfcManager nfcManager = (NfcManager)context.getSystemService("nfc");
        return nfcManager != null && nfcManager.getDefaultAdapter() != null;
    }

    /**
     * Needs the INTERNET permission and returns null without it, when the geocoder finds nothing
     * or throws. The first result becomes country, then admin area, sub-admin area, locality and
     * sub-locality joined by ':', leaving out empty parts, e.g. "Country:Region:Town".
     */
    public static String reverseGeocode(final Context context, final double latitude, final double longitude) {
        if (!hasPermission(context, "android.permission.INTERNET")) {
            return null;
        }
        try {
            final List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                final Address address = addresses.get(0);
                final StringBuilder sb = new StringBuilder(128);
                sb.append(address.getCountryName());
                final String adminArea = address.getAdminArea();
                if (!TextUtils.isEmpty(adminArea)) {
                    sb.append(":");
                    sb.append(adminArea);
                }
                final String subAdminArea = address.getSubAdminArea();
                if (!TextUtils.isEmpty(subAdminArea)) {
                    sb.append(":");
                    sb.append(subAdminArea);
                }
                final String locality = address.getLocality();
                if (!TextUtils.isEmpty(locality)) {
                    sb.append(":");
                    sb.append(locality);
                }
                final String subLocality = address.getSubLocality();
                if (!TextUtils.isEmpty(subLocality)) {
                    sb.append(":");
                    sb.append(subLocality);
                }
                return sb.toString();
            }
        }
        catch (Exception ex) {}
        return null;
    }

    /**
     * Returns on the first of the ten fixed paths that exists; the loop bound matches the array
     * length.
     */
    public static boolean hasSuFile() {
        final String[] suPaths = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su" };
        for (int i = 0; i < 10; ++i) {
            if (new File(suPaths[i]).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs which for su and counts any line of output as found; any failure gives false, and the
     * reader and process are always released in finally.
     */
    public static boolean hasSuBinary() {
        boolean found = false;
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (bufferedReader.readLine() != null) {
                found = true;
            }
            return found;
        }
        catch (Throwable t) {
            return false;
        }
        finally {
            IoUtils.closeReader(bufferedReader);
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * The rules passed on are lines keyed su=, pa=, pb= and pc=, each holding semicolon-separated
     * entries; the count of matches is computed by ApiException.
     */
    public static int getRootMatchCount(final Context context) {
        return ApiException.countRootMatches(context, "su=/data/local/su;/data/local/bin/su;/data/local/xbin/su;/sbin/su;/system/bin/su;/system/bin/.ext/su;/system/bin/failsafe/su;/system/sd/xbin/su;/system/usr/we-need-root/su;/system/xbin/su;/su/bin/su;\npa=com.noshufou.android.su;com.noshufou.android.su.elite;eu.chainfire.supersu;com.koushikdutta.superuser;com.thirdparty.superuser;com.yellowes.su\npb=com.devadvance.rootcloak;com.devadvance.rootcloakplus;de.robv.android.xposed.installer;com.saurik.substrate;com.zachspong.temprootremovejb;com.amphoras.hidemyroot;com.amphoras.hidemyrootadfree;com.formyhm.hiderootPremium;com.formyhm.hideroot\npc=com.koushikdutta.rommanager;com.koushikdutta.rommanager.license;com.dimonvideo.luckypatcher;com.chelpus.lackypatch;com.ramdroid.appquarantine;com.ramdroid.appquarantinepro");
    }

    /**
     * Reads the file through a cat process instead of opening it directly. Each byte is cast to a
     * char, so only single-byte text comes back unchanged; any exception gives null, and the
     * stream and process are always released.
     */
    public static String readFileByCat(final String path) {
        final String[] command = { "cat", path };
        final StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        String content;
        Process process = null;
        try {
            process = new ProcessBuilder(command).start();
            inputStream = process.getInputStream();
            while (true) {
                final int read = inputStream.read();
                if (read == -1) {
                    break;
                }
                sb.append((char) read);
            }
            content = sb.toString();
        }
        catch (Exception ex) {
            content = null;
        }
        finally {
            IoUtils.closeQuietly(inputStream);
            if (process != null) {
                process.destroy();
            }
        }
        return content;
    }

    /**
     * Scans /proc/cpuinfo for the first line starting with "Hardware" and returns its value, or ""
     * when there is none or reading fails.
     */
    public static String getCpuHardware() {
        String hardware = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    // A line "Hardware\t: ABC" splits into "Hardware" and ": ABC", and dropping
                    // the first character and trimming leaves "ABC".
                    final String[] parts = line.split("\\s+", 2);
                    if (parts.length >= 2) {
                        hardware = parts[1];
                        if (!TextUtils.isEmpty(hardware) && hardware.length() > 1) {
                            // drop the leading ':' separator
                            hardware = hardware.trim().substring(1, hardware.length()).trim();
                        }
                    }
                    break;
                }
            }
        }
        catch (Exception ex) {}
        finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException ex) {}
            }
        }
        return hardware;
    }

    /**
     * Returns the inverse of whether an on-screen navigation bar is detected.
     */
    public static boolean isNavigationBarAbsent(final Context context) {
        boolean hasNavigationBar;
        if (Build.VERSION.SDK_INT >= 17) {
            final WindowManager windowManager = (WindowManager)context.getSystemService("window");
            if (windowManager != null) {
                final Display defaultDisplay = windowManager.getDefaultDisplay();
                final DisplayMetrics realMetrics = new DisplayMetrics();
                defaultDisplay.getRealMetrics(realMetrics);
                final int realHeight = realMetrics.heightPixels;
                final int realWidth = realMetrics.widthPixels;
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                final int displayHeight = displayMetrics.heightPixels;
                final int displayWidth = displayMetrics.widthPixels;
                hasNavigationBar = false;
                // From API 17 the bar is inferred from the full display being larger than the area
                // the app gets, e.g. 1080x2340 real against 1080x2210 usable.
                if (realWidth - displayWidth > 0 || realHeight - displayHeight > 0) {
                    hasNavigationBar = true;
                }
            }
            else {
                // Without a window service no bar is assumed, so the method reports the bar as
                // absent.
                hasNavigationBar = false;
            }
        }
        else {
            // Before API 17 a bar is assumed only when the device has neither a back key nor a
            // permanent menu key.
            final boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            hasNavigationBar = (!KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) && !hasPermanentMenuKey);
        }
        return !hasNavigationBar;
    }

    /**
     * Root checks run when no config is loaded, or when the cached feature flag is on.
     */
    public static boolean shouldCheckRoot() {
        return StringDecoder.getInstance().getConfig() == null || CacheConfigs.featureFlag.isEnabled();
    }

    /**
     * With the gate on, all three checks always run and each result is logged under "is_root"
     * before the overall verdict. Any rule match from getRootMatchCount makes the device rooted,
     * otherwise either su check does. With the gate off, the same verdict is computed with
     * short-circuiting and nothing is logged.
     */
    public static boolean isRooted(final Context context) {
        final boolean enabled = FeatureGate.isEnabled();
        if (enabled) {
            boolean suFound = false;
            if (hasSuFile()) {
                EventLogger.log("is_root", "root_method2", "1");
                suFound = true;
            }
            else {
                EventLogger.log("is_root", "root_method2", "0");
            }
            if (hasSuBinary()) {
                EventLogger.log("is_root", "root_method3", "1");
                suFound = true;
            }
            else {
                EventLogger.log("is_root", "root_method3", "0");
            }
            boolean rooted = true;
            if (getRootMatchCount(context) == 0) {
                EventLogger.log("is_root", "root_flags", "0");
                rooted = suFound;
            }
            else {
                EventLogger.log("is_root", "root_flags", "1");
            }
            if (rooted) {
                EventLogger.log("is_root", "1");
                return rooted;
            }
            EventLogger.log("is_root", "0");
            return rooted;
        }
        else {
            return hasSuFile() || hasSuBinary() || getRootMatchCount(context) != 0;
        }
    }

    /**
     * Both values are in milliseconds. A timestamp in the future also counts as expired: with
     * duration 60000 and a timestamp 90000 ms ago the result is true, and 30000 ms ago it is
     * false.
     */
    public static boolean isTimeExpired(final long duration, final long timestamp) {
        final long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis < timestamp || currentTimeMillis - timestamp > duration;
    }

    /**
     * Timestamps are in seconds, matching currentTimeSeconds. Without a loaded config the limit is
     * 604800 seconds (seven days); with one, the listed types use the monthly config value and all
     * others the default config value.
     */
    public static boolean isCacheExpired(final long timestamp, final int type) {
        long maxAge = 604800L;
        if (StringDecoder.getInstance().getConfig() != null) {
            switch (type) {
                default:
                    maxAge = CacheConfigs.defaultConfig.getValue();
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 20:
                case 21:
                case 25:
                    maxAge = CacheConfigs.monthlyCacheConfig.getValue();
                    break;
            }
        }
        final long currentTimeSeconds = currentTimeSeconds();
        // A timestamp ahead of the clock is treated as expired, so a stored value from a clock
        // later set back is not kept.
        return currentTimeSeconds < timestamp || currentTimeSeconds - timestamp > maxAge;
    }

    /**
     * Returns available bytes then total bytes, each as block count times block size, e.g. 1000
     * blocks of 4096 bytes give 4,096,000; null when StatFs fails.
     */
    @Nullable
    public static long[] getStorageSizes(final String path) {
        try {
            final StatFs statFs = new StatFs(path);
            long blockSize;
            long availableBlocks;
            // The long getters exist from API 18; older devices use the int versions.
            if (Build.VERSION.SDK_INT >= 18) {
                blockSize = statFs.getBlockSizeLong();
            }
            else {
                blockSize = statFs.getBlockSize();
            }
            if (Build.VERSION.SDK_INT >= 18) {
                availableBlocks = statFs.getAvailableBlocksLong();
            }
            else {
                availableBlocks = statFs.getAvailableBlocks();
            }
            long blockCount;
            if (Build.VERSION.SDK_INT >= 18) {
                blockCount = statFs.getBlockCountLong();
            }
            else {
                blockCount = statFs.getBlockCount();
            }
            return new long[] { availableBlocks * blockSize, blockCount * blockSize };
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Returns true when the record is invalid and reports the tag with a reason suffix; false
     * means it passed every check. The longs must come in pairs, one pair per int, every int must
     * lie in -1..9 and every long must be positive: 6 longs with 3 ints pass, while 5 longs report
     * tag + "_a_u_l_e_5".
     */
    public static boolean validateRecord(final StringDecoder stringDecoder, final IntervalRecord intervalRecord, final String tag) {
        final int longCount = intervalRecord.getLongValues().length;
        final int[] intValues = intervalRecord.getIntValues();
        final int intCount = intValues.length;
        if (longCount % 2 != 0) {
            final StringBuilder sb = new StringBuilder();
            sb.append(tag);
            sb.append("_a_u_l_e_");
            sb.append(longCount);
            ProgressRequestBody.report(stringDecoder, sb.toString());
            return true;
        }
        if (longCount / 2 != intCount) {
            final StringBuilder sb = new StringBuilder();
            sb.append(tag);
            sb.append("_a_u_l_n_m_n_l_");
            sb.append(longCount);
            sb.append("_");
            sb.append(intCount);
            ProgressRequestBody.report(stringDecoder, sb.toString());
            return true;
        }
        for (final int intValue : intValues) {
            if (intValue < -1 || intValue > 9) {
                final StringBuilder sb = new StringBuilder();
                sb.append(tag);
                sb.append("_n_t_i_e_");
                sb.append(intValue);
                ProgressRequestBody.report(stringDecoder, sb.toString());
                return true;
            }
        }
        for (final long longValue : intervalRecord.getLongValues()) {
            if (longValue <= 0L) {
                final StringBuilder sb = new StringBuilder();
                sb.append(tag);
                sb.append("_t_e_");
                sb.append(longValue);
                ProgressRequestBody.report(stringDecoder, sb.toString());
                return true;
            }
        }
        return false;
    }

    /**
     * Only during minutes 0-4 and 30-34 of each hour does it return a delay, a random whole number
     * of seconds below the configured maximum, given in milliseconds. At minute 33 with a maximum
     * of 60, it returns 0 to 59000 in steps of 1000; at other minutes, or when the maximum is not
     * positive, it returns 0.
     */
    public static long getRandomDelay() {
        final int minute = Calendar.getInstance().get(Calendar.MINUTE);
        if (minute % 30 < 0 || minute % 30 >= 5) {
            return 0L;
        }
        final long maxDelaySeconds = CacheConfigs.randomDelayConfig.getValue();
        if (maxDelaySeconds <= 0L) {
            return 0L;
        }
        return random.nextInt((int)maxDelaySeconds) * 1000;
    }

    /**
     * True when the package's application flags share any bit with mask 0x81; an empty name or a
     * package that is not installed gives false.
     */
    public static boolean isSystemPackage(final PackageManager packageManager, final String packageName) {
        boolean system = false;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            if (toByte((packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).applicationInfo.flags & 0x81) != 0x0) != 0) {
                system = true;
            }
            return system;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * Finds the external storage path, preferring volumes listed by the storage service and
     * falling back to environment variables and the legacy Environment path.
     */
    public static class StorageUtils {
        public static String getExternalPath(final Context context) {
            final List<VolumeInfo> volumes = getVolumes(context);
            String path = null;
            // Fallback order: EXTERNAL_STORAGE if it is a directory, replaced by the first
            // SECONDARY_STORAGE entry if that is a directory with nonzero size and differs from
            // it, and finally the legacy external directory when still empty and mounted.
            if (volumes == null || volumes.isEmpty()) {
                final String externalStorage = System.getenv("EXTERNAL_STORAGE");
                if (isValidDirectory(externalStorage)) {
                    path = externalStorage;
                }
                final String secondaryStorage = System.getenv("SECONDARY_STORAGE");
                if (!TextUtils.isEmpty(secondaryStorage)) {
                    final String[] split = secondaryStorage.split(":");
                    if (split.length > 0) {
                        final String firstSecondary = split[0];
                        if (isValidDirectory(firstSecondary) && getTotalSize(firstSecondary) > 0L && !TextUtils.equals(externalStorage, firstSecondary)) {
                            path = firstSecondary;
                        }
                    }
                }
                if (TextUtils.isEmpty(path) && TextUtils.equals("mounted", Environment.getExternalStorageState())) {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
                return path;
            }
            // The first volume is the default, and each removable volume overrides it, so the last
            // removable one wins: volumes A(0), B(1), C(1) give C.
            for (final VolumeInfo volumeInfo : volumes) {
                if (path == null) {
                    path = volumeInfo.path;
                }
                if (volumeInfo.removable != 1) {
                    continue;
                }
                path = volumeInfo.path;
            }
            return path;
        }

        /**
         * True only for an existing path that is a directory.
         */
        public static boolean isValidDirectory(final String pathname) {
            final File file = new File(pathname);
            return file.exists() && file.isDirectory();
        }

        /**
         * Uses the int getters cast to long before multiplying; any StatFs failure gives 0, which
         * getExternalPath treats as unusable.
         */
        public static long getTotalSize(final String path) {
            try {
                final StatFs statFs = new StatFs(path);
                return (long) statFs.getBlockCount() * statFs.getBlockSize();
            }
            catch (Exception ex) {
                return 0L;
            }
        }

        /**
         * Uses reflection on StorageManager to list volume paths and their states, keeping only
         * volumes in state "mounted". Returns null when the service or a method is missing or any
         * reflective call fails. It can return an empty list when nothing is mounted.
         */
        public static List<VolumeInfo> getVolumes(final Context context) {
            final StorageManager storageManager = (StorageManager)context.getSystemService("storage");
            if (storageManager == null) {
                return null;
            }
            try {
                final Method volumeListMethod = storageManager.getClass().getMethod("getVolumeList");
                if (!volumeListMethod.isAccessible()) {
                    volumeListMethod.setAccessible(true);
                }
                final Method volumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
                if (volumePathsMethod == null) {
                    return null;
                }
                if (!volumePathsMethod.isAccessible()) {
                    volumePathsMethod.setAccessible(true);
                }
                final String[] volumePaths = (String[])volumePathsMethod.invoke(storageManager);
                if (volumePaths == null || volumePaths.length == 0) {
                    return null;
                }
                final Method volumeStateMethod = storageManager.getClass().getMethod("getVolumeState", String.class);
                if (volumeStateMethod == null) {
                    return null;
                }
                volumeStateMethod.setAccessible(true);
                final File externalStorageDirectory;
                // The primary external path, only when it is mounted; before API 21 it decides
                // which volumes count as removable.
                final String externalPath = TextUtils.equals("mounted", Environment.getExternalStorageState()) ? ((externalStorageDirectory = Environment.getExternalStorageDirectory()) == null) ? null : externalStorageDirectory.getAbsolutePath() : null;
                final ArrayList<VolumeInfo> volumes = new ArrayList<VolumeInfo>();
                for (final String volumePath : volumePaths) {
                    if (!TextUtils.isEmpty(volumePath)) {
                        boolean removable = false;
                        try {
                            if (!"mounted".equals(volumeStateMethod.invoke(storageManager, volumePath))) {
                                continue;
                            }
                            int removableFlag;
                            // From API 21 the system says whether each volume is removable; before
                            // that every mounted volume other than the primary one is marked
                            // removable.
                            if (Build.VERSION.SDK_INT >= 21) {
                                if (Environment.isExternalStorageRemovable(new File(volumePath))) {
                                    removable = true;
                                }
                                removableFlag = toByte(removable);
                            }
                            else {
                                removableFlag = toByte(!TextUtils.equals(volumePath, externalPath));
                            }
                            volumes.add(new VolumeInfo(volumePath, removableFlag));
                        }
                        catch (Exception ex) {}
                    }
                }
                return volumes;
            }
            catch (Exception ex2) {
                return null;
            }
        }
    }

    /**
     * One mounted volume found by getVolumes: its path and a removable flag of 1 or 0 from toByte.
     */
    public static class VolumeInfo {
        public int removable;
        public String path;

        public VolumeInfo(final String path, final int removable) {
            this.path = path;
            this.removable = removable;
        }
    }

    /**
     * Mutable start and end pair; nothing checks that start comes before end, and the no-argument
     * constructor leaves both at 0.
     */
    public static class TimeSpan {
        public long end;
        public long start;

        public TimeSpan(final long start, final long end) {
            this.start = start;
            this.end = end;
        }

        public void setStart(final long start) {
            this.start = start;
        }

        public long getEnd() {
            return this.end;
        }

        public void setEnd(final long end) {
            this.end = end;
        }

        public long getStart() {
            return this.start;
        }

        public TimeSpan() {}
    }
}
