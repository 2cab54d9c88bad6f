package app.cache;

import android.app.ActivityManager;
import android.app.AppGlobals;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.netinfo.NetworkUtils;

/** What the app knows about itself and the device, read from the system when first asked. */
public class DefaultAppInfo implements AppInfoProvider {

    private static final DefaultAppInfo INSTANCE = new DefaultAppInfo();

    private Context context;
    private int appId;
    private String appName;
    private boolean debug;
    private String appKey;
    private int versionCode;
    private int logLevel;
    private final List<AppMarker> markers = new ArrayList<>();

    public static DefaultAppInfo getInstance() {
        return INSTANCE;
    }

    public void init(Application application, int appId, String appName, boolean debug, String appKey,
                     int versionCode, int logLevel) {
        this.context = application;
        this.appId = appId;
        this.appName = appName;
        this.debug = debug;
        this.appKey = appKey;
        this.versionCode = versionCode;
        this.logLevel = logLevel;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void registerMarker(AppMarker marker) {
        synchronized (markers) {
            if (marker != null && !markers.contains(marker)) markers.add(marker);
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public Context getContext() {
        return context != null ? context : AppGlobals.getInitialApplication();
    }

    private PackageInfo packageInfo() {
        Context ctx = getContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean isEnabled() {
        return getContext() != null;
    }

    @Override
    public boolean isDebug() {
        return debug || (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isRooted() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }

    /** The class names of the registered markers. */
    @Override
    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        synchronized (markers) {
            for (AppMarker marker : markers) tags.add(marker.getClass().getName());
        }
        return tags;
    }

    @Override
    public int getVersionCode() {
        if (versionCode != 0) return versionCode;
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public long getInstallTime() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.firstInstallTime;
    }

    @Override
    public long getUpdateTime() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.lastUpdateTime;
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) am.getMemoryInfo(info);
        return info;
    }

    @Override
    public long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    @Override
    public long getFreeMemory() {
        return memoryInfo().availMem;
    }

    @Override
    public boolean isOnline() {
        return NetworkUtils.isConnected(getContext());
    }

    @Override
    public int getUid() {
        return Process.myUid();
    }

    @Override
    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    @Override
    public String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int n = in.read(buffer);
            int end = 0;
            while (end < n && buffer[end] != 0) end++;
            return new String(buffer, 0, end);
        } catch (IOException e) {
            return getContext().getPackageName();
        }
    }

    @Override
    public int getPid() {
        return Process.myPid();
    }

    @Override
    public String getAppName() {
        return appName != null ? appName : getAppLabel();
    }

    /** ANDROID_ID, else an id made once and kept in the app's preferences. */
    @Override
    public String getDeviceId() {
        String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) return id;
        SharedPreferences prefs = getContext().getSharedPreferences("app_info", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    @Override
    public String getChannelId() {
        return ApkChannelReader.getChannelId(getContext());
    }

    @Override
    public String getAppLabel() {
        Context ctx = getContext();
        return String.valueOf(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()));
    }

    /** No setting of the app turns updates on by themselves. */
    @Override
    public boolean isAutoUpdate() {
        return false;
    }

    @Override
    public Application getApplication() {
        return (Application) getContext().getApplicationContext();
    }

    @Override
    public String getAppId() {
        return String.valueOf(appId);
    }

    @Override
    public String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
