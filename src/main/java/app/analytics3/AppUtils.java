/*
 * Gives the rest of the app one static place to read its own facts, its configuration and its
 * event results. Almost every getter goes through provider(), which registers DefaultAppInfo's
 * singleton with AppConfig and then reads back whatever provider AppConfig holds; init and
 * setContext hand that singleton its data. Config lookups use AppConfig's CloudApi when one is
 * registered, and otherwise fall back to a properties file in assets or to the caller's default.
 * The first-launch and first-install answers are read once per Context and kept in static fields.
 * All the one-line aliases end in these same few methods.
 */
package app.analytics3;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import app.cache.AppInfoProvider;
import app.cache.AppMarker;
import app.cache.DefaultAppInfo;
import app.config.cloud.AppConfig;
import app.config.cloud.AppConfig.CloudApi;
import app.config.cloud.LegacyCloudConfig;
import app.strings.EncodedStrings;
import app.analytics.permission.DeviceIdHelper;
import app.analytics.permission.ResourceUtil;

public class AppUtils {

    /** The app's info provider: the one set first, else {@link DefaultAppInfo}. */
    private static AppInfoProvider provider() {
        AppConfig.setInfoProvider(DefaultAppInfo.getInstance());
        return AppConfig.getInfoProvider();
    }

    public static Context getContext() {
        return provider().getContext();
    }

    /** The app's launcher icon. */
    public static int getAppIconRes() {
        // ApplicationInfo.icon is 0 when the manifest names no icon, so callers should treat 0 as
        // meaning there is no resource.
        return getContext().getApplicationInfo().icon;
    }

    /** Whether this device has the system page of the app's settings, where a permission denied for good is turned on. */
    public static boolean isSettingsAvailable() {
        Context context = getContext();
        // Builds the system's app-details intent for this package. A null from resolveActivity
        // means no installed activity would handle it.
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", context.getPackageName(), null));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Whether the device has the vendors' advertising id (Android 10 on, where the device id is no longer given). */
    public static boolean isSupported() {
        // Only the running API level is checked: level 29 and above counts as supported, whatever
        // the device.
        return android.os.Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isMainThread() {
        // Compares the loopers by identity. A thread that never prepared a looper gets null from
        // myLooper, so it counts as not the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /** Whether this is a test build (the debug build). */
    public static boolean isTest() {
        return isDebug();
    }

    public static boolean isDebug() {
        return provider().isDebug();
    }

    public static int getPid() {
        return provider().getPid();
    }

    public static long getTotalMemory() {
        return provider().getTotalMemory();
    }

    public static boolean hasCartoon() {
        return EncodedStrings.check();
    }

    public static void init(Application application, int appId, String appName, boolean debug, String appKey,
                            int versionCode, int logLevel) {
        // Makes the same registration that provider() makes, then passes the seven arguments
        // unchanged to the singleton.
        AppConfig.setInfoProvider(DefaultAppInfo.getInstance());
        DefaultAppInfo.getInstance().init(application, appId, appName, debug, appKey, versionCode, logLevel);
    }

    public static List<String> getTags() {
        return provider().getTags();
    }

    public static boolean isEnabled() {
        return provider().isEnabled();
    }

    /**
     * 应用的label
     */
    public static String getAppLabel() {
        return provider().getAppLabel();
    }

    public static boolean isOnline() {
        return provider().isOnline();
    }

    public static long getUpdateTime() {
        return provider().getUpdateTime();
    }

    public static String getCloudString(String key, String def) {
        CloudApi config = AppConfig.getCloudApi();
        // Without a registered CloudApi, the caller's default comes back unchanged.
        return config != null ? config.getValue(key, def) : def;
    }

    public static long getFreeMemory() {
        return provider().getFreeMemory();
    }

    public static void registerMarker(AppMarker marker) {
        // Goes straight to DefaultAppInfo's singleton, not through provider() or AppConfig.
        DefaultAppInfo.getInstance().registerMarker(marker);
    }

    public static String getProcessName() {
        return provider().getProcessName();
    }

    public static String getVersionName() {
        return provider().getVersionName();
    }

    public static long getInstallTime() {
        return provider().getInstallTime();
    }

    public static String getAppId() {
        return provider().getAppId();
    }

    public static LegacyCloudConfig getLegacyConfig() {
        return null;
    }

    public static void dispatchCloudFileUpdate(CloudFileListener listener, String... fileNames) {
        CloudApi cloudConfig = AppConfig.getCloudApi();
        // The listener is registered only when a CloudApi exists. Otherwise the call does nothing
        // and the listener never hears of any file.
        if (cloudConfig != null) {
            cloudConfig.registerFileListener(listener, fileNames);
        }
    }

    public static boolean isRooted() {
        return provider().isRooted();
    }

    public static Application getApplication() {
        return provider().getApplication();
    }

    public static int getUid() {
        return provider().getUid();
    }

    public static String getAppName() {
        return provider().getAppName();
    }

    public static String getDeviceId() {
        return provider().getDeviceId();
    }

    /** The given strings in one, comma-separated (a request's address list). */
    public static String join(List<String> items) {
        // Items are not escaped, so an item that holds a comma reads back as two items. An empty
        // list gives an empty string.
        return android.text.TextUtils.join(",", items);
    }

    public static String getAndroidId() {
        // Read through DeviceIdHelper from the current context, not from the provider the way
        // getDeviceId is.
        return DeviceIdHelper.getAndroidId(getContext());
    }

    /** The system's version, as the event reports name the device's OS. */
    public static String getPlatform() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 从assets读取名字为baseName的Properties文件，然后通过名字key得到里面对应的值
     * 如果读不到，将返回默认值defaultValue
     */
    public static String getConfigProperty(String baseName, String key, String defaultValue) {
        CloudApi cloudConfig = AppConfig.getCloudApi();
        // When a CloudApi is registered, its answer is returned as it is and the assets file is
        // never opened.
        if (cloudConfig != null) {
            return cloudConfig.getString(baseName, key, defaultValue);
        }
        InputStream propertyIn = null;
        try {
            // A missing file and an unreadable stream both end in the IOException branch and
            // return defaultValue. The file is opened and parsed again on every call; nothing is
            // cached.
            propertyIn = getContext().getAssets().open(baseName);
            Properties properties = new Properties();
            properties.load(propertyIn);
            return properties.getProperty(key, defaultValue);
        } catch (IOException e) {
            return defaultValue;
        } finally {
            ResourceUtil.close(propertyIn);
        }
    }

    public static boolean isAutoUpdate() {
        return provider().isAutoUpdate();
    }

    public static int getVersionCode() {
        return provider().getVersionCode();
    }

    public static void setContext(Context context) {
        // Makes the same provider registration as init, then hands over only the context, for
        // callers that have no application data to give.
        AppConfig.setInfoProvider(DefaultAppInfo.getInstance());
        DefaultAppInfo.getInstance().setContext(context);
    }

    public static void addEventListener(AppConfig.EventListener2 listener) {
        AppConfig.addListener(listener);
    }

    public static String getChannelId() {
        return provider().getChannelId();
    }

    public static void notifyResult(String eventName, int status, Bundle extras) {
        AppConfig.ResultListener listener = AppConfig.getResultListener();
        // With no ResultListener registered, the event is dropped without notice. logEvent,
        // reportEvent and sendEvent all end here as well.
        if (listener == null) {
            return;
        }
        listener.onResult(eventName, status, extras);
    }

    public static String getSdkVersion() {
        return provider().getSdkVersion();
    }

    // The forms the rest of the app calls these by.

    public static Context getAppContext() {
        return getContext();
    }

    public static Context getApplicationContext() {
        return getContext();
    }

    // the run the first-launch answer was read in (tests begin a new run by clearing it)
    public static Context firstLaunchContext;
    private static boolean firstLaunch;

    /**
     * This run is the app's first, as the splash's launch state recorded it when the run began: the splash marks
     * the launch done before its ad loads and the home opens, and the run stays the first one to the end.
     */
    public static synchronized boolean isFirstLaunch() {
        Context context = getContext();
        // The cache is keyed by Context identity. Preferences are read only when the context
        // differs from the one last seen, which includes after a test sets the field to null.
        // Later writes to FirstLaunch are not seen until that happens. A missing key counts as a
        // first launch.
        if (firstLaunchContext != context) {
            firstLaunchContext = context;
            firstLaunch = context.getSharedPreferences("SplashActivityLaunchManager", Context.MODE_PRIVATE).getBoolean("FirstLaunch", true);
        }
        return firstLaunch;
    }

    // the run the first-install answer was read in (tests begin a new run by clearing it)
    public static Context firstInstallContext;
    private static boolean firstInstall;

    /**
     * This run is the first of a new install (not of an update over an older version): the install and update
     * times are one, and no run has asked before. The answer holds to the end of the run.
     */
    public static synchronized boolean isFirstInstall() {
        Context context = getContext();
        if (firstInstallContext != context) {
            firstInstallContext = context;
            android.content.SharedPreferences prefs = context.getSharedPreferences("app_install", Context.MODE_PRIVATE);
            // Example: install and update times are both 1000 and there is no run_before flag, so
            // the answer is true. After an app update the update time moves past the install time,
            // so the answer is false even on the first run after it.
            firstInstall = getInstallTime() == getUpdateTime() && !prefs.getBoolean("run_before", false);
            // The flag is written only after it is read, so this call still sees the old state.
            // apply writes it in the background, and later contexts and runs then get false.
            prefs.edit().putBoolean("run_before", true).apply();
        }
        return firstInstall;
    }

    /** Whether this build offers the newcomer guide: it shows the AI face features, so only where they are on. */
    public static boolean isGuideSupported() {
        // Reads the static flag of selvorix.FeatureFlags on each call; nothing here caches it.
        return selvorix.FeatureFlags.isAiFaceEnabled;
    }

    public static String getChannel() {
        return getChannelId();
    }

    public static String getAppChannel() {
        return getChannelId();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    /** The app's build, as the user agent names it. */
    public static String getBuildTag() {
        // The version code as decimal text, so 123 becomes "123".
        return String.valueOf(getVersionCode());
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static boolean isMainProcess() {
        // A secondary process declared with a suffix, such as "pkg:remote", fails this equality.
        // Only the process named exactly after the package counts as main.
        return getContext().getPackageName().equals(getProcessName());
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    /** When this process started, in {@link System#currentTimeMillis()} time. */
    public static long getStartTime() {
        // The wall clock now, minus how long the process has been alive on the elapsed-realtime
        // clock. Example: now is 1,000,000 ms, elapsedRealtime is 50,000 and the process started
        // at 20,000. It has been alive 30,000 ms, so the result is 970,000. Changing the wall
        // clock after start moves the result.
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    /** Today, as a local day number (days since the epoch in this time zone). */
    public static long getCurrentTime() {
        return dayOf(System.currentTimeMillis());
    }

    /** The local day on which this process started: a day later, lists refresh once. */
    public static long getLastRefreshTime() {
        // The difference from getCurrentTime becomes at least 1 once a local midnight has passed
        // since the process began.
        return dayOf(getStartTime());
    }

    private static long dayOf(long millis) {
        // The zone offset is added before the whole-day division, so days break at local midnight.
        // Example at UTC+8, an offset of 28,800,000: millis 1,641,590,000,000 falls on UTC day
        // 18999, but (1,641,590,000,000 + 28,800,000) / 86,400,000 = 19000.
        return (millis + java.util.TimeZone.getDefault().getOffset(millis)) / 86400000L;
    }

    public static long getLaunchTime() {
        return getStartTime();
    }

    public static String getCloudProperty(String baseName, String key, String defaultValue) {
        return getConfigProperty(baseName, key, defaultValue);
    }

    public static String getConfigValue(String baseName, String key, String defaultValue) {
        return getConfigProperty(baseName, key, defaultValue);
    }

    public static String getConfigString(String baseName, String key, String defaultValue) {
        return getConfigProperty(baseName, key, defaultValue);
    }

    public static String getProp(String baseName, String key, String defaultValue) {
        return getConfigProperty(baseName, key, defaultValue);
    }

    public static String getProperty(String baseName, String key, String defaultValue) {
        return getConfigProperty(baseName, key, defaultValue);
    }

    public static String getRemoteString(String baseName, String key, String defaultValue) {
        return getConfigProperty(baseName, key, defaultValue);
    }

    /**
     * This overload shares the name of the setup method, but it only reads a config value and
     * registers nothing.
     */
    public static String init(String baseName, String key, String defaultValue) {
        return getConfigProperty(baseName, key, defaultValue);
    }

    /**
     * The two-argument form reads a single cloud key, not a properties file as the three-argument
     * getConfigValue does.
     */
    public static String getConfigValue(String key, String def) {
        return getCloudString(key, def);
    }

    public static String getConfig(String key, String def) {
        return getCloudString(key, def);
    }

    public static void registerCloudFileListener(CloudFileListener listener, String... fileNames) {
        dispatchCloudFileUpdate(listener, fileNames);
    }

    public static void logEvent(String eventName, int status, Bundle extras) {
        notifyResult(eventName, status, extras);
    }

    public static void reportEvent(String eventName, int status, Bundle extras) {
        notifyResult(eventName, status, extras);
    }

    public static void sendEvent(String eventName, int status, Bundle extras) {
        notifyResult(eventName, status, extras);
    }

    /**
     * The callback that dispatchCloudFileUpdate and registerCloudFileListener give to the CloudApi
     * together with the watched file names.
     */
    public interface CloudFileListener {
        void onCloudFileUpdated(String name);
    }
}
